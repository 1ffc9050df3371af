/*
 * Declares the callbacks that menu and toolbar code uses to drive the main editor. They cover
 * file, edit and zoom commands, and access to scripts by list index. They also include hooks
 * taking a fileHandle for sending, deleting and reloading scripts. Session control is covered from
 * confirmation and init through logout, termination and server loss, along with help and folder
 * data. The interface holds no state itself; each implementer supplies all of the behaviour.
 */
package BraleTor.action;

import BraleTor.GCCSProxy;
import BraleTor.Script;

import JavaUtils.event.InputBswEvent;
import JavaUtils.struct.IName_s;

import java.awt.Frame;

import javax.swing.JTable;

public interface IRMenusIF {
    void newFile();
    void openFile();
    void saveFile();
    void saveAll();
    void deleteScript();
    void reload();
    void print();
    void exitApp();
    void cut();
    void copy();
    void paste();
    void undo(); 
    void redo(); 
    void zoomIn();
    void zoomOut();
    void zoom100();
    void showProperties();
    void zoom(int percent);
    void setStatus(String message);
    ScriptIF getCurrentScript();
	ScriptIF getScript(int index);
	String getScriptName(int index);
	void addScript( int index, ScriptIF script );
	void finishSendScripts( int fileHandle );
    void continueDeleteScript(int fileHandle, String[] scriptNames);
    void deleteScriptReply(int id, boolean request);
    void reloadScripts( int fileHandle );
	String getComment();
	void setCommentSource( CommentIF source );
	int getScriptIndex( IName_s ifile);
	void setListScriptAt( int index, boolean v);
	JTable getScriptsTable();
	Frame getProgramFrame();
	void updateTitle();
	void setPropertiesTitle( String title );
	void ExecuteSelectTest( String query, int id );
    void showSQLWin();
    void setNewCurrentScript(Script script);
    void confirmed();
    void setUserInfo();
    void initContinue();
	void logoutApp();
	void terminate();
	void logoutRequest();
	void serverIsDown();
	void showHelpAbout();
	void showOnlineHelp();
	void showOnlineHelp(String topic);
	GCCSProxy getGccsProxy();
	boolean isDirSyncUsed();
	void SetFoldersData( InputBswEvent event );
	void SetFolderData( InputBswEvent event );
}
