/*
 * Models a directory entry for synchronisation by adding an ignore-empty-directory flag and two
 * short values, m_num_dirs and m_num_files, to the name, path and schema record kept by
 * FileElement. SerializeTo writes the base fields first and then these three, and SerializeFrom
 * reads them back in the same order, so any change to one method must be mirrored in the other.
 */
package BraleTor.FileSync;

import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.ERInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

public class DirectorySync extends FileElement implements Serializable, Cloneable {
	public			boolean					m_ignore_empty_dir;
	public			short						m_num_dirs;
	public			short						m_num_files;		


	/**
	 * Leaves the flag false and both counts 0 until SerializeFrom or direct assignment fills them.
	 */
	public DirectorySync () {
		super();
	}
	
	public DirectorySync (int serialization_schema, String name, String path, boolean slim_serialization, boolean ignore_empty_dir, short num_dirs, short num_files) {
		super (serialization_schema, name, path, slim_serialization);
		m_ignore_empty_dir = ignore_empty_dir;
		m_num_dirs = num_dirs;
		m_num_files = num_files;
	}


	public boolean equals ( Object o ) {
		if (o == null || !(o instanceof DirectorySync))
			return false;
		// Equal only when the base fields and all three directory fields match; a FileSync with
		// identical base fields is never equal, because the instanceof check rejects it first.
		return (super.equals (o) && m_ignore_empty_dir == ((DirectorySync) o).m_ignore_empty_dir && m_num_dirs == ((DirectorySync) o).m_num_dirs && m_num_files == ((DirectorySync) o).m_num_files );
	}
	
	public Object clone ( ) {
		// Builds a fresh instance through the full constructor instead of Object.clone, so the
		// copy shares the same name and path String references.
		return new DirectorySync (m_serialization_schema, m_name, m_path, m_slim_serialization,  m_ignore_empty_dir,  m_num_dirs,  m_num_files );
	}


	public boolean isDirectory (  ) {
		return true;
	}


	public 	void			SerializeTo						(OutputBswEvent out) throws IOException {
		try {
			super.SerializeTo (out);
			// These writes must follow the base fields and keep the order boolean, short, short
			// that SerializeFrom reads.
			out.write (m_ignore_empty_dir);
			out.write (m_num_dirs);
			out.write (m_num_files);
		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}
	}

	public 	void			SerializeFrom				(ERInputStream in) throws IOException, EOFException {
		try {
			super.SerializeFrom (in);
			// Reads in the write order; a partial stream leaves earlier fields already overwritten
			// when the exception propagates.
			m_ignore_empty_dir = in.readBoolean ();
			m_num_dirs = in.readShort ();
			m_num_files = in.readShort ();
		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}

	}

	
}
