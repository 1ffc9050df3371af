/*
 * Abstract base for synchronisation entries, holding a schema number, a name, a path and a
 * slim-serialization flag. It compares these fields one by one and streams them in a fixed order.
 * DirectorySync and FileSync each call SerializeTo and SerializeFrom here first and then append
 * their own fields, and each answers isDirectory for its kind.
 */
package BraleTor.FileSync;

import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.ERInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

public abstract class FileElement implements Serializable, Cloneable {
	public int m_serialization_schema ;	
	public String m_name ;	               // File Name
	public String m_path ;	               // Path of the file
	public boolean m_slim_serialization ;	 	


	/**
	 * Leaves the strings null; equals on such an object throws until the name and path are set.
	 */
	public FileElement () {
		super();
	}

	public FileElement (int serialization_schema, String name, String path, boolean slim_serialization ) {
		super();
		m_serialization_schema = serialization_schema ;	
		m_name = name  ;	         
	  m_path = path ;	               
	  m_slim_serialization = slim_serialization ;	 	
	}


		public boolean equals ( Object o ) {
			if (o == null || !(o instanceof FileElement))
				return false;
			// Dereferences this object's m_name and m_path, so both must be non-null; a null on
			// the other side just gives false. Because the check accepts any FileElement,
			// subclasses add their own instanceof test.
			return (m_serialization_schema == ((FileElement) o).m_serialization_schema && m_name.equals(((FileElement) o).m_name) && m_path.equals(((FileElement) o).m_path) && m_slim_serialization == ((FileElement) o).m_slim_serialization );
		}
		

	/**
	 * Only the name is shown, so two entries with different paths print identically.
	 */
	public String toString () {
		return m_name;
	}

	public abstract boolean isDirectory ();


	public 	void			SerializeTo						(OutputBswEvent out) throws IOException {
		try {

			// Field order int, String, String, boolean is the wire layout that SerializeFrom
			// expects and that subclasses extend after.
			out.write (m_serialization_schema);
			out.write (m_name);
			out.write (m_path);
			out.write (m_slim_serialization);

		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}
	}

	public 	void			SerializeFrom				(ERInputStream in) throws IOException, EOFException {
		try {
			
			// Reads mirror the write order exactly; reordering either side corrupts every field
			// that follows.
			m_serialization_schema = in.readInt ();  
			m_name = in.readString ();	         
			m_path = in.readString ();	               
			m_slim_serialization = in.readBoolean ();
			
		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}
	}

	
}
