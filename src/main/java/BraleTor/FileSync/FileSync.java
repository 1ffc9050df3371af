/*
 * Models a plain-file entry: it adds no fields to FileElement, reports isDirectory as false, and
 * streams exactly the base fields, so its wire layout is the base layout.
 */
package BraleTor.FileSync;

import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.ERInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

public class FileSync extends FileElement implements Serializable, Cloneable {



	public FileSync () {
		super();
	}
	
	public FileSync (int serialization_schema, String name, String path, boolean slim_serialization) {
		super (serialization_schema, name, path, slim_serialization);
	}


	public boolean equals ( Object o ) {
		if (o == null || !(o instanceof FileSync))
			return false;
		// The instanceof FileSync test keeps a DirectorySync with matching base fields from
		// comparing equal.
		return super.equals(o) ;
	}
	
	public Object clone ( ) {
		// Copies the four base fields through the constructor, so the clone shares the name and
		// path references.
		return new FileSync (m_serialization_schema, m_name, m_path, m_slim_serialization);
	}

	public boolean isDirectory (  ) {
		return false;
	}


	public 	void		SerializeTo					(OutputBswEvent out) throws IOException {
		try {
			// Nothing is appended, so a reader must know from context that this record has no
			// directory fields after it.
			super.SerializeTo (out);

		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}
	}

	public 	void			SerializeFrom				(ERInputStream in) throws IOException, EOFException {
		try {
			super.SerializeFrom (in); 
		} catch(java.io.EOFException eofException) {
			throw eofException;
		} catch(java.io.IOException ioException) {
			throw ioException;
		}
	}

	
}
