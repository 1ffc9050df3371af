/*
 * File filter that accepts a file when its path ends in the extension picked by a WAV, DLL or EXE
 * code. ExtArr holds display labels for those codes.
 */
package BraleTor;

import JavaUtils.struct.IName_s;

import java.io.File;
import java.io.FileFilter;

public class TheFileFilter implements FileFilter 
{
	public final static int WAV = 0,
		DLL = 1,
		EXE = 2;

    /**
     * This static array is shared by all instances and is refilled by every constructor call.
     */
    public static IName_s ExtArr[] = new IName_s[3];
	private int Extention;

	public TheFileFilter(int Ext)
	{
		Extention = -1;
		ExtArr[0] = new IName_s(WAV,"Voice File           [wav]");
		ExtArr[1] = new IName_s(DLL,"Dynamic Link Library [dll]");
		ExtArr[2] = new IName_s(EXE,"Executable File      [exe]");
		Extention = Ext;
	}

	public void SetExt(int Ext)
	{
		Extention = Ext;
	}

	public int GetExt()
	{
		return(Extention);
	}

	/**
	 * The whole path is matched case-sensitively, so "A.WAV" is rejected. A code outside 0 to 2
	 * rejects every file.
	 */
	public boolean accept(File f)
	{
		switch(Extention)
		{
			case WAV:
				return(f.toString().endsWith(".wav"));
			case DLL:
				return(f.toString().endsWith(".dll"));
			case EXE:
				return(f.toString().endsWith(".exe"));
		}
		return(false);
	}

	public boolean accept(String fileName)
	{
		switch(Extention)
		{
			case WAV:
				return(fileName.endsWith(".wav"));
			case DLL:
				return(fileName.endsWith(".dll"));
			case EXE:
				return(fileName.endsWith(".exe"));
		}
		return(false);
	}
}
