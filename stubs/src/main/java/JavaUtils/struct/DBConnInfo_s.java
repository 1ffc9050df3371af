// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;

import java.io.IOException;
import java.util.Objects;

/** A database connection record. */
public class DBConnInfo_s implements BswSerializable, Cloneable {
    public int conn_id;
    public String conn_name = "";
    public String dsn = "";
    public int timeout;
    public String login_name = "";
    public String login_pwd = "";
    public int conn_limit;
    public int time_threshold;
    public int kp_alive_time;
    public String kp_alive_query = "";

    public DBConnInfo_s() {
    }

    public DBConnInfo_s(int conn_id, String conn_name, String dsn, int timeout, String login_name,
                        String login_pwd, int conn_limit, int time_threshold, int kp_alive_time,
                        String kp_alive_query) {
        this.conn_id = conn_id;
        this.conn_name = conn_name;
        this.dsn = dsn;
        this.timeout = timeout;
        this.login_name = login_name;
        this.login_pwd = login_pwd;
        this.conn_limit = conn_limit;
        this.time_threshold = time_threshold;
        this.kp_alive_time = kp_alive_time;
        this.kp_alive_query = kp_alive_query;
    }

    public int getID() {
        return conn_id;
    }

    /** One line with all fields but the password. */
    public String toStr() {
        return "DBConnInfo_s[" + conn_id + ",\"" + conn_name + "\",dsn=" + dsn + ",timeout=" + timeout
            + ",login=" + login_name + ",limit=" + conn_limit + ",threshold=" + time_threshold
            + ",kpAlive=" + kp_alive_time + ",query=" + kp_alive_query + "]";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        out.write(conn_id);
        out.write(conn_name);
        out.write(dsn);
        out.write(timeout);
        out.write(login_name);
        out.write(login_pwd);
        out.write(conn_limit);
        out.write(time_threshold);
        out.write(kp_alive_time);
        out.write(kp_alive_query);
    }

    public void SerializeFrom(InputBswEvent in) throws IOException {
        conn_id = in.readInt();
        conn_name = in.readString();
        dsn = in.readString();
        timeout = in.readInt();
        login_name = in.readString();
        login_pwd = in.readString();
        conn_limit = in.readInt();
        time_threshold = in.readInt();
        kp_alive_time = in.readInt();
        kp_alive_query = in.readString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof DBConnInfo_s))
            return false;
        DBConnInfo_s c = (DBConnInfo_s) o;
        return conn_id == c.conn_id && Objects.equals(conn_name, c.conn_name) && Objects.equals(dsn, c.dsn)
            && timeout == c.timeout && Objects.equals(login_name, c.login_name)
            && Objects.equals(login_pwd, c.login_pwd) && conn_limit == c.conn_limit
            && time_threshold == c.time_threshold && kp_alive_time == c.kp_alive_time
            && Objects.equals(kp_alive_query, c.kp_alive_query);
    }

    public int hashCode() {
        return Objects.hash(conn_id, conn_name, dsn, timeout, login_name, login_pwd, conn_limit,
            time_threshold, kp_alive_time, kp_alive_query);
    }

    public String toString() {
        return conn_name;
    }
}
