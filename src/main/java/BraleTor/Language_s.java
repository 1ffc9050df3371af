/*
 * Language record of id, name and in-use flag that can be compared, cloned and written to or read
 * from Bsw event streams.
 */
package BraleTor;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

public class Language_s implements Serializable, BswSerializable, Cloneable {

	public int m_id;
	public String m_name;
	public boolean m_in_use;

	public Language_s() {
	}

	public Language_s(int _id,String _name, boolean _in_use) {
		m_id = _id;
		m_name = _name;
		m_in_use = _in_use;
	}
	
	public int getID () { return m_id; }

	public boolean equals(Object obj) {
		if (!(obj == null) && obj instanceof Language_s)
			return (m_id == ((Language_s)obj).m_id &&
				 	m_name.equals(((Language_s)obj).m_name) &&
				 	m_in_use == ((Language_s)obj).m_in_use);
		else
			return false;
	}

	/**
	 * Objects that are equal always share m_id, so hashing on the id alone stays consistent with
	 * equals.
	 */
	public int hashCode() {
		return m_id;
	}

	public String toString() {
		return m_name;
	}

	/**
	 * Text of all three fields, e.g. {3,French,true}.
	 */
	public String toStr() {
		return ("{"+m_id+","+m_name+","+ m_in_use+"}");
	}
	
	public Object clone() {
		return new Language_s(m_id,m_name,m_in_use);
	}

	/**
	 * Field order must match SerializeFrom: int id, then name, then boolean flag; both catch
	 * blocks rethrow the same exception.
	 */
	public void SerializeTo(OutputBswEvent out) throws IOException {
		try {
			out.write(m_id);
			out.write(m_name);
			out.write(m_in_use);
		} catch (EOFException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	public void SerializeFrom(InputBswEvent in) throws IOException,EOFException {
		try {
			m_id = in.readInt();
			m_name = in.readString();
			m_in_use = in.readBoolean();
		} catch (EOFException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
}
