// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;

import java.io.IOException;
import java.util.Objects;

/** A predefined message: id, name and text. */
public class PreDefMessage_s implements BswSerializable, Cloneable {
    public int m_id;
    public String m_name = "";
    public String m_text = "";

    public PreDefMessage_s() {
    }

    public PreDefMessage_s(int m_id, String m_name, String m_text) {
        this.m_id = m_id;
        this.m_name = m_name;
        this.m_text = m_text;
    }

    public int getID() {
        return m_id;
    }

    public String toStr() {
        return "PreDefMessage_s[" + m_id + ",\"" + m_name + "\",\"" + m_text + "\"]";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        out.write(m_id);
        out.write(m_name);
        out.write(m_text);
    }

    public void SerializeFrom(InputBswEvent in) throws IOException {
        m_id = in.readInt();
        m_name = in.readString();
        m_text = in.readString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof PreDefMessage_s))
            return false;
        PreDefMessage_s m = (PreDefMessage_s) o;
        return m_id == m.m_id && Objects.equals(m_name, m.m_name) && Objects.equals(m_text, m.m_text);
    }

    public int hashCode() {
        return Objects.hash(m_id, m_name, m_text);
    }

    public String toString() {
        return m_name;
    }
}
