/*
 * Holds a name and path; toString returns only the name.
 */
package BraleTor;

public class FileInfo {

	String Name = "";
	String Path = "";

	public FileInfo(String MyName, String MyPath) {
		Name = MyName;
		Path = MyPath;

	};

	public String toString() {
		return ( Name );
	};
}
