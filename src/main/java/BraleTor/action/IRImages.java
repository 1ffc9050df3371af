/*
 * Loads a fixed set of GIF images once and keeps them in public static fields, so any code can
 * reach them as IRImages.field without holding an instance. The constructors only hand an image
 * directory, and optionally an Applet, to the Images base. Nothing is read until load() runs; it
 * asks the base's getImageIcon or getImage for each file name and stores the result. Because the
 * fields are static, they stay null until some instance's load() has run, and a later load() on
 * any instance replaces them for every user.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Images;
import JavaGraphicUtils.awt.MyImageIcon;

import java.applet.Applet;
import java.awt.Image;

/**
 * Image and icon loading class.
 * Loads and keeps all icons and image for rapid and easy access by a static reference.
 * ie IRImages.icon_name (not instance)
 */
public class IRImages extends Images {

	/**
	 * load() fills these toolbar and menu icons from files whose names do not always follow the
	 * field, e.g. propIcon from properties.gif and saveAllIcon from saveall.gif.
	 */
	public static MyImageIcon cutIcon;
	public static MyImageIcon copyIcon;
	public static MyImageIcon pasteIcon;
	public static MyImageIcon checkIcon;
	public static MyImageIcon newIcon;
	public static MyImageIcon openIcon;
	public static MyImageIcon saveIcon;
	public static MyImageIcon saveAllIcon;
	public static MyImageIcon deleteIcon;
	public static MyImageIcon reloadIcon;
	public static MyImageIcon warningIcon;
	public static MyImageIcon propIcon;
	public static MyImageIcon sqlWin;
	public static MyImageIcon zoomIn;
	public static MyImageIcon zoomOut;
	public static MyImageIcon zoom100;
	public static MyImageIcon logoutIcon;
	/**
	 * Held as a plain Image rather than a MyImageIcon, because load() fetches it through getImage.
	 */
	public static Image irIconImage;

	public static MyImageIcon palette;
	public static MyImageIcon scripts;

	// IR Primitives
	public static MyImageIcon start_c;
	public static MyImageIcon start_m;

	/**
	 * Like start_c and start_m above, these fields come in _c and _m pairs. load() reads each one
	 * from the same stem and suffix plus .gif, e.g. menu_c from menu_c.gif, with two exceptions
	 * noted at their fields. The pairing exists only in the string literals in load(), so a
	 * renamed image file needs its literal changed there.
	 */
	public static MyImageIcon connect_c;
	public static MyImageIcon connect_m;
	public static MyImageIcon disconnect_c;
	public static MyImageIcon disconnect_m;
	
	public static MyImageIcon execute_c;
	public static MyImageIcon execute_m;
	public static MyImageIcon branch_c;
	public static MyImageIcon branch_m;
	public static MyImageIcon CP_c;
	public static MyImageIcon CP_m;
	public static MyImageIcon customerQuery_c;
	public static MyImageIcon customerQuery_m;
	
	public static MyImageIcon getDigits_c;
	public static MyImageIcon getDigits_m;
	/**
	 * Loaded from hang-up_c.gif and hang-up_m.gif, whose names carry a hyphen that the field names
	 * lack.
	 */
	public static MyImageIcon hangup_c;
	public static MyImageIcon hangup_m;
	public static MyImageIcon logicSw_c;
	public static MyImageIcon logicSw_m;
	public static MyImageIcon menu_c;
	public static MyImageIcon menu_m;

	public static MyImageIcon play_c;
	public static MyImageIcon play_m;
	public static MyImageIcon transfer_c;
	public static MyImageIcon transfer_m;
	/**
	 * Loaded from externalIvr_c.gif and externalIvr_m.gif rather than from files named after the
	 * fields.
	 */
	public static MyImageIcon ext_ivr_c;
	public static MyImageIcon ext_ivr_m;
	public static MyImageIcon overflow_c;
	public static MyImageIcon overflow_m;
	public static MyImageIcon announcePlaceInQ_c;
	public static MyImageIcon announcePlaceInQ_m;
	public static MyImageIcon collectCBInfo_c;
	public static MyImageIcon collectCBInfo_m;
	public static MyImageIcon playCBFile_c;
	public static MyImageIcon playCBFile_m;
	public static MyImageIcon sendMessage_c;
	public static MyImageIcon sendMessage_m;
	public static MyImageIcon sendPage_c;
	public static MyImageIcon sendPage_m;
	public static MyImageIcon wait_c;
	public static MyImageIcon wait_m;
	public static MyImageIcon waitTimeAnnounce_c;
	public static MyImageIcon waitTimeAnnounce_m;

	
	public static MyImageIcon announce_c;
	public static MyImageIcon announce_m;
	public static MyImageIcon hook_c;
	public static MyImageIcon hook_m;
	public static MyImageIcon dialDigits_c;
	public static MyImageIcon dialDigits_m;
	
	/**
	 * The file names keep this capital I, which matters on a case-sensitive file system or inside
	 * a jar.
	 */
	public static MyImageIcon IvrApplicationStart_c;
	public static MyImageIcon IvrApplicationStart_m;
	public static MyImageIcon IvrApplicationEnd_c;
	public static MyImageIcon IvrApplicationEnd_m;	
	
	public static MyImageIcon login_c;
	public static MyImageIcon login_m;
	public static MyImageIcon logout_c;
	public static MyImageIcon logout_m;
	public static MyImageIcon release_c;
	public static MyImageIcon release_m;
	public static MyImageIcon resume_c;
	public static MyImageIcon resume_m;
	
	/**
	 * Separate from the login_, logout_, release_ and resume_ fields above; each of these four
	 * reads its own combined file, e.g. login_logout_c.gif.
	 */
	public static MyImageIcon login_logout_c;
	public static MyImageIcon login_logout_m;
	public static MyImageIcon release_resume_c;
	public static MyImageIcon release_resume_m;

	public static MyImageIcon get_next_record_c;
	public static MyImageIcon get_next_record_m;

	public static MyImageIcon decision_c;
	public static MyImageIcon decision_m;
	public static MyImageIcon inc_dec_c;
	public static MyImageIcon inc_dec_m;

    /**
     * The directory goes to the Images base unchanged, and the names used in load() carry no path,
     * so where they are looked up is decided there.
     */
    public IRImages(String img_dir) {
		super(img_dir);
	}

    /**
     * Same as the other constructor, but also hands the Applet to the base.
     */
    public IRImages(Applet applet, String img_dir) {
		super(applet,img_dir);
	}

	/**
     * Loads all images and icons in a one convenient method.
     */
    public void load() {
 

        // Each assignment stands alone, so the grouping here need not match the field
        // declarations; logicSw, for instance, is loaded next to start. This method checks no
        // result, so a missing file shows up only through what getImageIcon returns.
        cutIcon = getImageIcon("cut.gif");
        copyIcon = getImageIcon("copy.gif");
        pasteIcon = getImageIcon("paste.gif");
        newIcon = getImageIcon("new.gif");
        openIcon = getImageIcon("open.gif");
        saveIcon = getImageIcon("save.gif");
        saveAllIcon = getImageIcon("saveall.gif");
        deleteIcon = getImageIcon("delete.gif");
        reloadIcon = getImageIcon("reload.gif");
        warningIcon = getImageIcon("warning.gif");
        propIcon = getImageIcon("properties.gif");
        sqlWin = getImageIcon("sql_win.gif");
        zoomIn = getImageIcon("zoom_in.gif");
        zoomOut = getImageIcon("zoom_out.gif");
        zoom100 = getImageIcon("zoom_100.gif");
		// Reads logout.gif, a different file from the logout_c.gif and logout_m.gif loaded further
		// down.
		logoutIcon = getImageIcon("logout.gif");
        // This is the only getImage call; every other entry goes through getImageIcon.
        irIconImage = getImage("iricon.gif");

        palette = getImageIcon("palette.gif");
        scripts = getImageIcon("scripts.gif");

        // IR Primitives
        start_c = getImageIcon("start_c.gif");
        start_m = getImageIcon("start_m.gif");
        logicSw_c = getImageIcon("logicSw_c.gif");
        logicSw_m = getImageIcon("logicSw_m.gif");
        
		connect_c = getImageIcon("connect_c.gif");
		connect_m = getImageIcon("connect_m.gif");
		disconnect_c = getImageIcon("disconnect_c.gif");
		disconnect_m = getImageIcon("disconnect_m.gif");

        execute_c = getImageIcon("execute_c.gif");
        execute_m = getImageIcon("execute_m.gif");
        branch_c = getImageIcon("branch_c.gif");
        branch_m = getImageIcon("branch_m.gif");
        CP_c = getImageIcon("CP_c.gif");
        CP_m = getImageIcon("CP_m.gif");
        customerQuery_c = getImageIcon("customerQuery_c.gif");
        customerQuery_m = getImageIcon("customerQuery_m.gif");
        
        getDigits_c = getImageIcon("getDigits_c.gif");
        getDigits_m = getImageIcon("getDigits_m.gif");
        hangup_c = getImageIcon("hang-up_c.gif");
        hangup_m = getImageIcon("hang-up_m.gif");
        menu_c = getImageIcon("menu_c.gif");
        menu_m = getImageIcon("menu_m.gif");

        play_c = getImageIcon("play_c.gif");
        play_m = getImageIcon("play_m.gif");
        transfer_c = getImageIcon("transfer_c.gif");
        transfer_m = getImageIcon("transfer_m.gif");
        ext_ivr_c = getImageIcon("externalIvr_c.gif");
        ext_ivr_m = getImageIcon("externalIvr_m.gif");
        overflow_c = getImageIcon("overflow_c.gif");
        overflow_m = getImageIcon("overflow_m.gif");
        announcePlaceInQ_c = getImageIcon("announcePlaceInQ_c.gif");
        announcePlaceInQ_m = getImageIcon("announcePlaceInQ_m.gif");
        collectCBInfo_c = getImageIcon("collectCBInfo_c.gif");
        collectCBInfo_m = getImageIcon("collectCBInfo_m.gif");
        playCBFile_c = getImageIcon("playCBFile_c.gif");
        playCBFile_m = getImageIcon("playCBFile_m.gif");
        sendMessage_c = getImageIcon("sendMessage_c.gif");
        sendMessage_m = getImageIcon("sendMessage_m.gif");
        sendPage_c = getImageIcon("sendPage_c.gif");
        sendPage_m = getImageIcon("sendPage_m.gif");
        wait_c = getImageIcon("wait_c.gif");
        wait_m = getImageIcon("wait_m.gif");
        waitTimeAnnounce_c = getImageIcon("waitTimeAnnounce_c.gif");
        waitTimeAnnounce_m = getImageIcon("waitTimeAnnounce_m.gif");

        announce_c = getImageIcon("announce_c.gif");
        announce_m = getImageIcon("announce_m.gif");
        hook_c = getImageIcon("hook_c.gif");
        hook_m = getImageIcon("hook_m.gif");
        dialDigits_c = getImageIcon("dialDigits_c.gif");
        dialDigits_m = getImageIcon("dialDigits_m.gif");
        
        // These names keep their leading capital exactly as the fields do.
        IvrApplicationStart_c = getImageIcon("IvrApplicationStart_c.gif");
        IvrApplicationStart_m = getImageIcon("IvrApplicationStart_m.gif");
        IvrApplicationEnd_c = getImageIcon("IvrApplicationEnd_c.gif");
        IvrApplicationEnd_m = getImageIcon("IvrApplicationEnd_m.gif");
        
        login_c = getImageIcon("login_c.gif");
        login_m = getImageIcon("login_m.gif");
        logout_c = getImageIcon("logout_c.gif");
        logout_m = getImageIcon("logout_m.gif");
        release_c = getImageIcon("release_c.gif");
        release_m = getImageIcon("release_m.gif");
        resume_c = getImageIcon("resume_c.gif");
        resume_m = getImageIcon("resume_m.gif");
        
        login_logout_c = getImageIcon("login_logout_c.gif");
        login_logout_m = getImageIcon("login_logout_m.gif");
        release_resume_c = getImageIcon("release_resume_c.gif");
        release_resume_m = getImageIcon("release_resume_m.gif");
        
        get_next_record_c = getImageIcon("get_next_record_c.gif");
        get_next_record_m = getImageIcon("get_next_record_m.gif"); 
        
        decision_c = getImageIcon("decision_c.gif");
        decision_m = getImageIcon("decision_m.gif"); 
        // The inc_dec pair loads last. A new primitive needs both a static field pair above and a
        // matching pair of lines here.
        inc_dec_c = getImageIcon("inc_dec_c.gif");
        inc_dec_m = getImageIcon("inc_dec_m.gif"); 
	}


}
