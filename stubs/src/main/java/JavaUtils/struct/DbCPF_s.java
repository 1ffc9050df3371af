// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;

import java.io.IOException;
import java.util.Objects;

/** Call-profile field descriptor: id, name (or value), caption, operation type. */
public class DbCPF_s implements BswSerializable {
    public int m_id;
    public String m_name = "";
    public String m_capture = "";
    public int m_op_type;

    public DbCPF_s() {
    }

    public DbCPF_s(int id, String name, String capture, int opType) {
        m_id = id;
        m_name = name;
        m_capture = capture;
        m_op_type = opType;
    }

    /** Copies all fields of o into this one. */
    public void assign(DbCPF_s o) {
        m_id = o.m_id;
        m_name = o.m_name;
        m_capture = o.m_capture;
        m_op_type = o.m_op_type;
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        out.write(m_id);
        out.write(m_name);
        out.write(m_capture);
        out.write(m_op_type);
    }

    public void SerializeFrom(InputBswEvent in) throws IOException {
        m_id = in.readInt();
        m_name = in.readString();
        m_capture = in.readString();
        m_op_type = in.readInt();
    }

    public boolean equals(Object o) {
        if (!(o instanceof DbCPF_s))
            return false;
        DbCPF_s c = (DbCPF_s) o;
        return m_id == c.m_id && Objects.equals(m_name, c.m_name)
            && Objects.equals(m_capture, c.m_capture) && m_op_type == c.m_op_type;
    }

    public int hashCode() {
        return Objects.hash(m_id, m_name, m_capture, m_op_type);
    }

    public String toString() {
        return m_capture;
    }
}
