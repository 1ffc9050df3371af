/*
 * A modal file-picker dialog that shows a folder tree beside a file list and reports the chosen
 * path through a path label and an OK flag. In local mode it walks the mapped drive's folders
 * recursively when it is built, and it lists files straight from disk whenever a folder is
 * selected. When directory sync is in use it asks the proxy for folder data instead. It then
 * builds the tree and the list later, from sliced event replies passed to
 * FillMySons(InputBswEvent) and RefreshFileList. The file type filter decides which top folder is
 * requested and which files are listed. The radio buttons decide whether the label holds the real
 * path or one rewritten under the multi-lingual prefix.
 */
package BraleTor;

import BraleTor.FileSync.DirectorySync;
import BraleTor.FileSync.FileSync;
import BraleTor.FileSync.MyTreeModelListener;
import BraleTor.action.IRMenusIF;

import JavaUtils.event.InputBswEvent;
import JavaUtils.util.ERInputStream;
import JavaUtils.util.Util;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class BrowseFile extends JDialog
{
	/**
	 * Marker placed in front of a path that is relative to the multi-lingual layout; a BrowserPath
	 * starting with it is not preselected in the tree.
	 */
	String MULTI_LNG_PREFIX = "%lang_path%";
	/**
	 * Drive letter plus colon, e.g. "G" becomes "G:"; it stays empty when directory sync is used.
	 */
	String ServerMapDrive = "";
	/**
	 * Path to preselect: on activation it is copied into the path label and, unless it is empty or
	 * prefixed, its folder part is selected in the tree.
	 */
	String BrowserPath = "";

	/**
	 * Result flag for callers: set true only by OK, and set false by Cancel or by closing the
	 * window.
	 */
	boolean isOk = false;
	JButton OK = new JButton("Ok");
	JButton CANCEL = new JButton("Cancel");

	ScrollPane  sPanelTree = new ScrollPane();
	JScrollPane sPanelFiles = new JScrollPane();
	JTextField jTextField1 = new JTextField();
	JTextField edit        = new JTextField();

	File f;
	/**
	 * The filter starts on WAV, so the first folder request asks for "Ivr".
	 */
	TheFileFilter ff = new TheFileFilter(TheFileFilter.WAV);
	/**
	 * Holds the drive letter String in local mode, or a DirectorySync node once a sync reply has
	 * been parsed; it is null until then.
	 */
	DefaultMutableTreeNode root = null;
	JTree tree ;
	DefaultTreeModel treeModel;
	JList fileList;
	Border border3D;
	JComboBox FileType;
	DefaultTreeCellRenderer renderer;

	DefaultListModel FolderFiles;

	JLabel DirLbl;
	JLabel FileLbl;
	JLabel TypeLbl;

	JLabel LcPathLbl;
	JLabel LcPathText;
	JLabel SrPathLbl;
	JLabel SrPathText;

	JPanel p1;
	JPanel p2;
	JPanel p3;
	JPanel p4;
	JPanel p5;
	JPanel p6;
	JPanel LcPathPanel;
	JPanel SrPathPanel;

	JRadioButton multiLngRB;
	JRadioButton specificRB;

	JPanel contentPane ;

	BrowseFile_keyAdapter kAdpter;

	IRMenusIF menusIF;

	// temp performance param
	private long tmp_milliseconds = 0;

	private ByteArrayOutputStream m_ba_o_stream;

	public BrowseFile(IRMenusIF i_menusIF, Frame parentFrame,String mapDrive)
	{

		super(parentFrame,true);
		menusIF = i_menusIF;
		//init
		contentPane = (JPanel)this.getContentPane();
		// One shared key adapter serves the scroll pane, list and tree so F5 works wherever focus
		// is.
		kAdpter = new BrowseFile_keyAdapter(this);
		sPanelFiles.addKeyListener(kAdpter);
		this.setSize(new Dimension(420, 340));
		this.setTitle("File Browse Dialog");
		this.setResizable(false);
		this.setModal(true);
		this.setLocation(100,100);
		// Needed so processWindowEvent receives the activation and closing events it reacts to.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// check if is DirFoldersSync
		if (!menusIF.isDirSyncUsed()) {
			// The root node keeps the bare letter while ServerMapDrive keeps the colon;
			// RefreshFileListRequest relies on that difference to recognise the root.
			ServerMapDrive = mapDrive+":";
			f = new File(ServerMapDrive);
			root = new DefaultMutableTreeNode(mapDrive);
		}
		FolderFiles = new DefaultListModel();
		fileList = new JList(FolderFiles);
		fileList.setAutoscrolls(true);
		fileList.addListSelectionListener(new BrowseFile_listSelectionAdapter(this));
		fileList.addKeyListener( kAdpter );

		if (menusIF.isDirSyncUsed()) {
			// Start time for the elapsed-time log written by refreshTree.
			tmp_milliseconds = System.currentTimeMillis();
			RequestFoldersData();
		}
		else
			FillMySons(root,f);

		renderer = new DefaultTreeCellRenderer();
		// Leaf nodes get the folder icon, since every tree node here stands for a folder.
		ImageIcon ic = new ImageIcon("images/dir_c.gif");
		renderer.setLeafIcon(ic);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lays out every control with null layouts and fixed pixel bounds sized for the 420 by 340
	 * dialog, then wires the listeners. Panel insets are added so children sit inside any border.
	 */
	private void jbInit() throws Exception
	{
		border3D = BorderFactory.createLoweredBevelBorder();


		jTextField1.setText("jTextField1");

		DirLbl = new JLabel("File Directory");
		FileLbl =  new JLabel("File Name");
		multiLngRB = new JRadioButton("match Multi Lingual File");
		multiLngRB.setSelected(true);
		// The two radio buttons are kept exclusive by hand: selecting one clears the other and
		// rebuilds the label through getPath, which reads the multi-lingual button's state.
		multiLngRB.addItemListener(new ItemListener() {
	      public void itemStateChanged(ItemEvent e) {
			if (multiLngRB.isSelected()) {
				specificRB.setSelected(false);
				LcPathText.setText(getPath());
				LcPathText.setToolTipText(LcPathText.getText());
			}
	      }
	    });
		specificRB = new JRadioButton("use specific file");
		specificRB.addItemListener(new ItemListener() {
	      public void itemStateChanged(ItemEvent e) {
			if (specificRB.isSelected()) {
				multiLngRB.setSelected(false);
				LcPathText.setText(getPath());
				LcPathText.setToolTipText(LcPathText.getText());
			}
	      }
	    });

		p1 = new JPanel();
		p1.setLayout(null);

		p2 = new JPanel();
		p2.setLayout(null);

		p3 = new JPanel();
		p3.setLayout(null);

		p4 = new JPanel();
		p4.setLayout(null);
		p4.setBorder(border3D);

		p5 = new JPanel();
		p5.setLayout(null);

		p6 = new JPanel();
		p6.setLayout(null);

		contentPane.setLayout(null);

		DirLbl = new JLabel("File Directory :");
		FileLbl =  new JLabel("File Name :");
		TypeLbl = new JLabel("File Type :");


		LcPathLbl = new JLabel("File Path:");
		LcPathText = new JLabel("");
		LcPathText.setToolTipText(LcPathText.getText());
		SrPathLbl = new JLabel("File Server Path:");
		SrPathText = new JLabel("");


		LcPathPanel = new JPanel();
		LcPathPanel.setLayout(null);
		LcPathPanel.setBorder(border3D);
		LcPathPanel.add(LcPathText);
		Insets insets = LcPathPanel.getInsets();
		LcPathText.setBounds(insets.left + 2, insets.top , 320, 14);



		SrPathPanel = new JPanel();
		SrPathPanel.setLayout(null);
		SrPathPanel.setBorder(border3D);
		SrPathPanel.add(SrPathText);
		insets = SrPathPanel.getInsets();
		SrPathText.setBounds(insets.left + 2, insets.top , 280, 14);

		FileType = new JComboBox(TheFileFilter.ExtArr);

		FileType.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	          FileType_actionPerformed(e);
	       }
	    });


		p1.add(DirLbl);
		p1.add(FileLbl);
		insets = p1.getInsets();
		DirLbl.setBounds(insets.left ,insets.top, 190, 10);
		FileLbl.setBounds(insets.left + 225 ,insets.top, 175, 10);
		// In sync mode root is still null here, so the model gets an empty node that refreshTree
		// later replaces.
		if (root == null)
			treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
		else
			treeModel = new DefaultTreeModel(root);
		treeModel.addTreeModelListener(new MyTreeModelListener());

		tree = new JTree(treeModel);
		tree.setCellRenderer(renderer);
		tree.addKeyListener( kAdpter );
		sPanelTree.add(tree);
		sPanelFiles.getViewport().add(fileList);

		p2.add(sPanelTree);
		p2.add(sPanelFiles);
		insets = p2.getInsets();
		sPanelTree.setBounds(insets.left ,insets.top, 210, 170);
		sPanelFiles.setBounds(insets.left + 215 ,insets.top, 190, 170);

		p3.add(TypeLbl);
		p3.add(FileType);
		insets = p3.getInsets();
		TypeLbl.setBounds(insets.left + 120,insets.top,80,20);
		FileType.setBounds(insets.left + 215,insets.top,190, 20);


		p4.add(multiLngRB);
		p4.add(specificRB);
		p4.add(LcPathLbl);
		p4.add(LcPathPanel);
		insets = p4.getInsets();
		multiLngRB.setBounds(insets.left + 3,insets.top,150,20);
		specificRB.setBounds(insets.left + 3,insets.top + 20,150,20);
		LcPathLbl.setBounds(insets.left + 3,insets.top + 40,100,20);
		LcPathPanel.setBounds(insets.left + 68,insets.top + 40,330,20);


		p6.add(OK);
		p6.add(CANCEL);
		insets = p6.getInsets();
		OK.setBounds(insets.left + 235	,insets.top,82,20);
		CANCEL.setBounds(insets.left + 323	,insets.top,82,20);


		contentPane.add(p1);
		contentPane.add(p2);
		contentPane.add(p3);
		contentPane.add(p4);
		contentPane.add(p6);
		insets = contentPane.getInsets();

		p1.setBounds(insets.left + 5,insets.top + 5,405,10);
		p2.setBounds(insets.left + 5,insets.top + 20,405,170);
		p3.setBounds(insets.left + 5,insets.top + 195,405,20);
		p4.setBounds(insets.left + 5,insets.top + 220,405,68);
		p6.setBounds(insets.left + 5,insets.top + 293,405,20);


		// Single selection keeps getLastSelectedPathComponent pointing at the one folder whose
		// files are listed.
		tree.getSelectionModel().setSelectionMode
		(TreeSelectionModel.SINGLE_TREE_SELECTION );

		// Any folder selection reloads the file list, either from disk or by requesting that
		// folder from the server.
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				// check if is DirFoldersSync

				if (menusIF.isDirSyncUsed()) {
					Util.P("getPath = "+ e.getPath().toString());
					RefreshFileListRequest();
				}
				else
				{
					RefreshFileListRequest();
				}

			}
		});
		OK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OK_actionPerformed(e);
			}
		});
		CANCEL.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CANCEL_actionPerformed(e);
			}
		});
	}
	/**
	 * Runs each time the dialog is shown. In sync mode it requests fresh folder data and hides the
	 * tree until refreshTree shows it again; in local mode it selects BrowserPath's folder right
	 * away.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			if (menusIF.isDirSyncUsed()) {
				tmp_milliseconds = System.currentTimeMillis();
				RequestFoldersData();
				tree.setVisible(false);
				LcPathText.setText(BrowserPath);
				LcPathText.setToolTipText(LcPathText.getText());
			}
			else
			{
			  // Example: BrowserPath "G:\\Ivr\\Eng\\a.wav" with the WAV filter selects the tree
			  // path for "Ivr\\Eng". An empty or prefixed path instead clears both selections and
			  // falls back to the multi-lingual option.
			  if (!BrowserPath.startsWith(MULTI_LNG_PREFIX,0) && BrowserPath.compareTo("") != 0) {
				if (ff.GetExt() == TheFileFilter.WAV)
					//pick up only IVR path leaves
					tree.setSelectionPath(getTreePath(tree,getFoldersNoFile(BrowserPath,"\\","Ivr")));
				else if (ff.GetExt() == TheFileFilter.DLL)
					//pick up only BIN path leaves
					tree.setSelectionPath(getTreePath(tree,getFoldersNoFile(BrowserPath,"\\","Bin")));
				specificRB.setSelected(true);
			  }
			  else {
				tree.clearSelection();
				fileList.clearSelection();
				// DLL is excluded because setFileExt has already forced the specific option and
				// disabled both buttons.
				if (ff.GetExt() != TheFileFilter.DLL)
					multiLngRB.setSelected(true);
			  }
			  LcPathText.setText(BrowserPath);
			  LcPathText.setToolTipText(LcPathText.getText());
			}
		}
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// Closing through the window frame counts as a cancel.
			isOk = false;
		}
	}

	/**
	 * Copies the directory structure under MyFile depth first: each subdirectory becomes a
	 * FileInfo child node and is then recursed into. Plain files are skipped, and an unreadable
	 * folder, where listFiles returns null, just adds no children.
	 */
	public void FillMySons(DefaultMutableTreeNode MyRoot,File MyFile)
	{
		File[] MyArr = MyFile.listFiles();
		int i=0;
		for(i=0;MyArr != null && i<MyArr.length;i++)
		{
			if(MyArr[i].isDirectory() && MyArr[i] != null)
			{
				FileInfo FileInfoNode = new FileInfo(MyArr[i].getName(),MyArr[i].getPath());
				DefaultMutableTreeNode temp = new DefaultMutableTreeNode(FileInfoNode );
				MyRoot.add(temp);
				FillMySons(temp,MyArr[i]);
			}
		}
	}

	// fill tree with temp event answer
	private byte[] bytes = null;
	/**
	 * Reassembles a sliced sync reply. Each event carries its slice number (counted from 1), the
	 * slice count, and a fixed 8120-byte payload that is copied at offset (slice-1)*8120. Example:
	 * 3 slices allocate 24360 bytes and slice 3 lands at 16240. The last slice triggers BuildTree
	 * to make a new root. The bytes field is shared with RefreshFileList, so slice 1 of either
	 * reply resets it. Read and validation failures are only logged.
	 */
	public void FillMySons(InputBswEvent event) {
		int max_size =  8120;
		short event_slice_no = 0;    // message no. (starts from one)
		short event_total_slices = 0;  // how many messages in total
		ERInputStream InStream = null;

		try {
			event_slice_no = event.readShort();
			event_total_slices = event.readShort();
			checkSliceNumbers(event_slice_no, event_total_slices);
			if (event_slice_no == 1) {
				bytes = null; // reset
				// The buffer size is fixed by the first slice's count and is not resized by later
				// slices.
				bytes = new byte[max_size*event_total_slices];
			}

			// A slice that arrives while no buffer has been allocated yet is not stored.
			if (bytes != null) {
				// Guards the copy offset when the buffer was sized by a reply with fewer slices.
				checkSliceFits(event_slice_no, max_size);
				byte[] bytes_tmp = new byte[max_size];
				event.read(bytes_tmp, 0, max_size);
				System.arraycopy(bytes_tmp,0,bytes,(event_slice_no-1)*max_size,max_size );
			}

			// Parsing starts only when the slice whose number equals the count arrives.
			if (event_slice_no == event_total_slices) { // last slice has arrived
				InStream = new ERInputStream(bytes);
				root = BuildTree(null, null, InStream);
				try
				{
					refreshTree();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			Util.P ("getFolderData error slice_no="+event_slice_no+"; total_slices="+event_total_slices );
		}

	}

	/**
	 * Rejects counts below 1 and slice numbers outside 1..count, e.g. slice 0, or slice 4 of 3.
	 */
	private void checkSliceNumbers(short slice_no, short total_slices) {
		if (total_slices < 1 || slice_no < 1 || slice_no > total_slices)
			throw new IllegalArgumentException("slice_no=" + slice_no + "; total_slices=" + total_slices);
	}

	private void checkSliceFits(short slice_no, int slice_size) {
		// slice_no*slice_size is the end offset of that slice, so it must not pass the buffer
		// length. Example: slice 4 needs 32480 bytes, which a 24360-byte buffer for 3 slices
		// rejects.
		if ((long) slice_no * slice_size > bytes.length)
			throw new IllegalArgumentException("slice_no=" + slice_no + " exceeds buffer");
	}

	// fill list with temp event answer
	public void RefreshFileList(InputBswEvent event) {
		// Uses the same slicing as FillMySons(InputBswEvent) and shares its buffer. The parsed
		// reply is one folder header followed by its file records, which replace the list
		// contents.
		int max_size =  8120;
		short event_slice_no = 0;    // message no. (starts from one)
		short event_total_slices = 0;  // how many messages in total
		ERInputStream InStream = null;

		try {
			event_slice_no = event.readShort();
			event_total_slices = event.readShort();
			checkSliceNumbers(event_slice_no, event_total_slices);
			if (event_slice_no == 1) {
				bytes = null; // reset
				bytes = new byte[max_size*event_total_slices];
			}

			if (bytes != null) {
				checkSliceFits(event_slice_no, max_size);
				byte[] bytes_tmp = new byte[max_size];
				event.read(bytes_tmp, 0, max_size);
				System.arraycopy(bytes_tmp,0,bytes,(event_slice_no-1)*max_size,max_size );
			}

			if (event_slice_no == event_total_slices) { // last slice has arrived
				InStream = new ERInputStream(bytes);
				try
				{
					Vector vec = new Vector();
					DirectorySync dir = new DirectorySync();
					dir.SerializeFrom(InStream);

					// Exactly the header's file count of FileSync records is read after the
					// header.
					for (int i=0; i < dir.m_num_files; i++) {
						FileSync file = new FileSync();
						file.SerializeFrom(InStream);
						vec.add(file);
					}
					ListMyFiles(vec,FolderFiles);
				}
				catch (Exception e)
				{
					Util.P("Build Tree error");
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			Util.P ("RefreshFileList error slice_no="+event_slice_no+"; total_slices="+event_total_slices );
		}
	}

	/**
	 * Parses a depth-first stream: a folder header, its file records, then each subfolder's header
	 * followed recursively by that subfolder's own content. The first call passes null, null so
	 * that the root header is read here. On a parse error the tree built so far is returned, which
	 * is null if the root header itself failed.
	 */
	public DefaultMutableTreeNode BuildTree(DirectorySync dir, DefaultMutableTreeNode MyRoot, ERInputStream stream) {
		try
		{
			if (dir == null && MyRoot == null) {
				dir = new DirectorySync();
				dir.SerializeFrom(stream);
				MyRoot = new DefaultMutableTreeNode(dir);
			}
			// File records come before subfolders in the stream, so they are read and dropped just
			// to move past them.
			for (int i=0; i < dir.m_num_files; i++) {
				FileSync file = new FileSync();
				file.SerializeFrom(stream);
			}
			for (int i=0; i < dir.m_num_dirs; i++) {
				DirectorySync dir_tmp = new DirectorySync();
				dir_tmp.SerializeFrom(stream);
				DefaultMutableTreeNode dmtn_temp = new DefaultMutableTreeNode(dir_tmp);
				MyRoot.add(dmtn_temp);
				BuildTree(dir_tmp,dmtn_temp,stream);
			}
		}
		catch (Exception e)
		{
			Util.P("Build Tree error");
			e.printStackTrace();
		}
		return MyRoot;
	}
	/*
	 * list my folder files
	 */
	public void ListMyFiles(String MyFileName,DefaultListModel MyListModel)
	{
		// Lists the files in the folder at that path through the current filter, wrapping each in
		// a FileInfo; a missing or unreadable folder leaves the list empty.
		File MyFile = new File(MyFileName);
		File[] MyArr = MyFile.listFiles(ff);
		MyListModel.clear();
		int i=0;
		for(i=0;MyArr != null && i<MyArr.length;i++)
		{
			if(MyArr[i].isFile() && MyArr[i] != null)
			{
				FileInfo FileInfoNode = new FileInfo(MyArr[i].getName(),MyArr[i].getPath());
				MyListModel.addElement(FileInfoNode);
			}
		}
	}
	/**
	 * Refills the list with the sync entries that pass the extension filter, then reselects the
	 * entry named like the last part of BrowserPath. The list is hidden while it changes.
	 */
	public void ListMyFiles(Vector FilesVec,DefaultListModel MyListModel)
	{
		fileList.setVisible(false);
		MyListModel.clear();
		int i=0;
		for(i=0;i<FilesVec.size();i++)
		{
			FileSync f = (FileSync)FilesVec.elementAt(i);
			if(ff.accept(f.m_name))
			{
				MyListModel.addElement(f);
			}
		}
		// Backslashes become slashes so File.getName takes the last segment on any platform, e.g.
		// "Ivr\\Eng\\a.wav" gives "a.wav".
		File tmpF = new File(BrowserPath.replace('\\', '/'));
		int indx = getFileListIndex(tmpF, fileList);
		fileList.clearSelection();
		if(indx != -1) // found
			fileList.setSelectedValue(fileList.getModel().getElementAt(indx),true);
		fileList.setVisible(true);
	}


	/**
	 * Installs the parsed root and repeats the activation-time preselection for sync mode. It then
	 * shows the tree and list that were hidden while waiting, so it must run after BuildTree has
	 * set root.
	 */
	public void refreshTree() {
		treeModel.setRoot(root);
		// Elapsed time since whichever request last stamped tmp_milliseconds.
		Util.P("Total Refresh Dir Tree Time : " + (System.currentTimeMillis() - tmp_milliseconds) + " milliseconds");
		if (!BrowserPath.startsWith(MULTI_LNG_PREFIX,0) && BrowserPath.compareTo("") != 0) {
			if (ff.GetExt() == TheFileFilter.WAV)
				//pick up only IVR path leaves
				tree.setSelectionPath(getTreePath(tree,getFoldersNoFile(BrowserPath,"\\","Ivr")));
			else if ( ff.GetExt() == TheFileFilter.DLL)
				//pick up only BIN path leaves
				tree.setSelectionPath(getTreePath(tree,getFoldersNoFile(BrowserPath,"\\","Bin")));
			specificRB.setSelected(true);
		}
		else {
			tree.clearSelection();
			fileList.clearSelection();
			if (ff.GetExt() != TheFileFilter.DLL)
				multiLngRB.setSelected(true);
			LcPathText.setText(BrowserPath);
			LcPathText.setToolTipText(LcPathText.getText());
		}
		tree.setVisible(true);
		fileList.setVisible(true);

	}
	void OK_actionPerformed(ActionEvent e)
	{
		isOk = true;
		// Hiding a modal dialog makes the caller's show return, after which it reads isOk and
		// GetFileLocalPath.
		this.setVisible(false);
	}

	void CANCEL_actionPerformed(ActionEvent e)
	{
		isOk = false;
		this.setVisible(false);
	}
	public String GetFileLocalPath()
	{
		// The result is whatever the label shows, which may be a prefixed multi-lingual path
		// rather than a real file path.
		return LcPathText.getText();
	}
	void FileType_actionPerformed(ActionEvent e)
	{
		 // The combo is built from TheFileFilter.ExtArr, so its selected index is used directly as
		 // the extension code.
		 ff.SetExt(FileType.getSelectedIndex());
		RefreshFileListRequest();
	}

	/**
	 * Fixes the file type for this use of the dialog by setting and disabling the combo. For DLL
	 * it also forces the specific-file option and disables both radio buttons.
	 */
	void setFileExt(int Ext)
	{
		ff.SetExt(Ext);
		if ( ff.GetExt() == TheFileFilter.DLL) { // bin file
			specificRB.setSelected(true);
			specificRB.setEnabled(false);
			multiLngRB.setEnabled(false);
		}
		else {
			multiLngRB.setEnabled(true);
			specificRB.setEnabled(true);
		}

		FileType.setSelectedIndex(Ext);
		FileType.setEnabled(false);

		RefreshFileListRequest();
	}

	/**
	 * Sync mode sends an asynchronous request whose reply arrives in RefreshFileList; local mode
	 * lists the selected folder from disk at once.
	 */
	public void RefreshFileListRequest() {
	// check if is DirFoldersSync
		if (menusIF.isDirSyncUsed()) {
			tmp_milliseconds = System.currentTimeMillis();
			RequestFolderData();
		}
		else
		{

			DefaultMutableTreeNode node = (DefaultMutableTreeNode)
			tree.getLastSelectedPathComponent();

			if (node == null)
			return;

			Object nodeInfo = node.getUserObject();
			// Both branches list FileInfo nodes the same way. Only the second one catches a cast
			// failure, which is what happens on the root, whose user object is the drive String.
			if (node.isLeaf())
			{
				FileInfo fi = (FileInfo) nodeInfo;
				ListMyFiles( fi.Path ,FolderFiles);
			}
			else
			{
				try
				{
					FileInfo fi = (FileInfo) nodeInfo;
					ListMyFiles( fi.Path ,FolderFiles);
				}
				catch (Exception exc)
				{
					// Example: mapDrive "G" gives ServerMapDrive "G:". Selecting root "G" matches,
					// and the selection moves to "G:\\Ivr"; SplitString turns that into G, Ivr, so
					// root's "Ivr" child is selected.
					if ((nodeInfo.toString()+":").compareTo(ServerMapDrive) == 0)
						tree.setSelectionPath(getTreePath(tree,ServerMapDrive+"\\Ivr"));
				}
			}
		}
	}

	/**
	 * Requests the whole folder tree under "Ivr" for WAV or "Bin" for DLL; any other type sends no
	 * request. The reply is built by FillMySons(InputBswEvent).
	 */
	public void RequestFoldersData() {
		if ( ff.GetExt() == TheFileFilter.WAV)
			menusIF.getGccsProxy().getFolderData("Ivr", "", true, true,false, GCCSDefs.RETURN_TO_FILE_DIALOG);
		else if ( ff.GetExt() == TheFileFilter.DLL)
			menusIF.getGccsProxy().getFolderData("Bin", "", true, true,false, GCCSDefs.RETURN_TO_FILE_DIALOG);
	}
	/**
	 * Requests the contents of the selected folder using the server path on its DirectorySync
	 * node; nothing is sent without a selection.
	 */
	public void RequestFolderData() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		tree.getLastSelectedPathComponent();

		if (node == null)
			return;

		Object nodeInfo = node.getUserObject();
			menusIF.getGccsProxy().getFolderData(((DirectorySync) nodeInfo).m_path, "", false, false,true, GCCSDefs.RETURN_TO_FILE_DIALOG);
	}

	/**
	 * Maps a backslash path to tree nodes. The first segment stands for root without being
	 * compared, and each later segment must equal a child's toString under the previous match. The
	 * result is null unless every segment matched; a gap in the middle makes the next lookup
	 * throw, which is logged.
	 */
	public TreePath getTreePath(JTree myTree,String myPath)
	{
	  Object[] objArr;
	  Vector strVec = SplitString(myPath,"\\");
	  objArr = new Object[strVec.size()];
	  objArr[0] = this.root;

	  int i=1,nodesOK=1; // Root is 0
	  DefaultMutableTreeNode tmpNode;
	  try
	  {
		while (i < strVec.size())
		{
		  Enumeration enumeration = ((DefaultMutableTreeNode)
								  objArr[i-1]).children();
		  while (enumeration.hasMoreElements()) {
		  tmpNode = (DefaultMutableTreeNode)enumeration.nextElement();
		  if (((Comparable)tmpNode.toString()).compareTo(strVec.elementAt(i)) == 0)
		   {
			 objArr[i] = tmpNode;
			 nodesOK++;
		   }
		  }
		  i++;
		}
	  }
	  catch (Exception e)
	  {
		Util.P("Can't get Tree path : \""+myPath+"\"");
	  }
	  if(nodesOK == strVec.size())
	  {
	  return new TreePath(objArr);
	  }
	  return null;
	}
	/**
	 * Builds the label text from the selected list entry. It is empty with no selection, and the
	 * entry's own path for DLL or the specific option; otherwise the path is rewritten under
	 * MULTI_LNG_PREFIX. If rewriting fails, it switches to the specific option and returns the
	 * plain path.
	 */
	public String getPath() {
		String str;
		String tmp;
		// check if is DirFoldersSync
		if (menusIF.isDirSyncUsed()) {
			FileSync fi = (FileSync) fileList.getSelectedValue();
			if (fi == null)
				return "";
			tmp = new String(fi.m_path);
			if ( ff.GetExt() == TheFileFilter.DLL)
				return fi.m_path;
			if ( multiLngRB.isSelected() ) {
				// Example: "x\\Ivr\\Eng\\a.wav" skips to "Ivr\\Eng\\a.wav" and then drops two
				// segments, giving "%lang_path%\\a.wav". The identity check works because failure
				// returns the same "-1" literal while success returns a new String.
				if ((str = getStrTokenToEnd(tmp,"\\","Ivr" , 2)) != "-1")
					return MULTI_LNG_PREFIX + "\\" + str;
				else {
					specificRB.setSelected(true);
					return fi.m_path;
				}
			}
			else
			return fi.m_path;
		}
		else {
			FileInfo fi = (FileInfo) fileList.getSelectedValue();
			if (fi == null)
				return "";
			tmp = new String(fi.Path.toString());
			if ( ff.GetExt() == TheFileFilter.DLL)
				return fi.Path;
			if ( multiLngRB.isSelected()) {
				// Local paths start with the drive, so three segments are dropped:
				// "G:\\Ivr\\Eng\\a.wav" becomes "a.wav".
				if ((str = getStrTokenToEnd(tmp,"\\", 3)) != "-1")
					return MULTI_LNG_PREFIX + "\\" + str;
				else {
					specificRB.setSelected(true);
					return fi.Path;
				}
			}
			else
			return fi.Path;
		}

	}
	/**
	 * True when Index leading segments can be dropped. A delimiter at position 0 stops early, so a
	 * leading backslash ends the count.
	 */
	public boolean getTokenToEnd(String str,String delimiter,int Index) {
			int position, i;

			for (i = 0; i < Index; i++ ) {
				if ((position = str.indexOf(delimiter,0)) > 0) {
					str = str.substring(position+1);
				}
				else
					break;
			}

			if (i == Index)
				return true;
			return false;
	}
	/**
	 * Drops Index leading segments and returns the rest, or "-1" if there are too few: ("a\\b\\c",
	 * "\\", 2) gives "c", while ("a\\b", "\\", 2) gives "-1".
	 */
	public String getStrTokenToEnd(String str,String delimiter,int Index) {
			int position, i;

			for (i = 0; i < Index; i++ ) {
				if ((position = str.indexOf(delimiter,0)) > 0) {
					str = str.substring(position+1);
				}
				else
					break;
			}

			if (i == Index) {
				return new String (str.toString());
			}
			return "-1";
	}
	/**
	 * First drops segments until the remainder starts with start_from, then drops Index more, with
	 * start_from itself counted as one of them.
	 */
	public String getStrTokenToEnd(String str,String delimiter,String start_from,int Index) {
		int position, i=0;
		//start from particular str
		while (!str.startsWith(start_from)) {
			if ((position = str.indexOf(delimiter,0)) > 0) {
				str = str.substring(position+1);
			}
		}
	//get particular folder
		for (; i < Index; i++ ) {
			if ((position = str.indexOf(delimiter,0)) > 0) {
				str = str.substring(position+1);
			}
			else
				break;
		}

		if (i == Index)
			return new String (str.toString());
		return "-1";
	}
	/**
	 * Removes the last segment: "Ivr\\Eng\\a.wav" gives "Ivr\\Eng", and a string with no delimiter
	 * gives "-1".
	 */
	public String getFoldersNoFile(String str,String delimiter) {
			int indx = str.lastIndexOf(delimiter);
			if (indx != -1) {
				return new String(str.substring(0,indx));
			}
			return "-1";
	}
	/**
	 * Like the two-argument form, but it first skips ahead to the segment starting with start_from
	 * and stops skipping when no delimiter is left. Example: "G:\\Ivr\\Eng\\a.wav" with "Ivr"
	 * gives "Ivr\\Eng".
	 */
	public String getFoldersNoFile(String str,String delimiter,String start_from) {
		int position;
		//start from particular str
		while (!str.startsWith(start_from)) {
			if ((position = str.indexOf(delimiter,0)) > 0) {
				str = str.substring(position+1);
			}
			else
				break;
		}
	// see if can get path without file
		int indx = str.lastIndexOf(delimiter);
		if (indx != -1) {
			return new String(str.substring(0,indx));
		}
		return "-1";
	}

	/**
	 * Linear search comparing the file's name with each element's toString; it returns -1 when
	 * there is no match, including for an empty list.
	 */
	public int getFileListIndex(File f, JList list) {
	for (int i=0;i < list.getModel().getSize();i++)
		if (f.getName().compareTo(list.getModel().getElementAt(i).toString()) == 0)
			return i;
	return -1;
	}
	/**
	 * Splits on the delimiter and cuts each segment except the last at its first colon, so
	 * "G:\\Ivr\\Eng" yields G, Ivr, Eng, matching the bare drive-letter root.
	 */
	public Vector SplitString(String str,String delimiter)
	{

	  String removeStr = ":";
	  int position = -1,i=0;
	  String tmpStr;

	  Vector StrSplitVec = new Vector();
	  // the remaining string is cut after each delimiter, so the search always starts at 0
	  while ((position = str.indexOf(delimiter,i)) != -1)
	  {
		tmpStr = str.substring(0,position);
		if (tmpStr.indexOf(removeStr) != -1) // remove char
			tmpStr = tmpStr.substring(0,tmpStr.indexOf(removeStr));
		StrSplitVec.add(tmpStr);
		str = str.substring(position + 1);
	  }
	  StrSplitVec.add(str);
	  return StrSplitVec;
	}

	/* this function is called when value changes in fileList */
	void fileList_valueChanged(ListSelectionEvent e) {
		// Skips the intermediate events of a selection still in progress, so getPath runs once per
		// final choice.
		if(!e.getValueIsAdjusting()){
		LcPathText.setText(getPath());
		LcPathText.setToolTipText(LcPathText.getText());
		}
	}

	void contentPane_keyReleased(KeyEvent e) {
		// check if is DirFoldersSync
		if (menusIF.isDirSyncUsed()) {
			// F5 reloads the whole folder tree in sync mode; in local mode the key does nothing.
			if (e.getKeyCode() == KeyEvent.VK_F5)
			{
				tmp_milliseconds = System.currentTimeMillis();
				RequestFoldersData();
			}
		}
	}

	void tree_keyReleased(KeyEvent e) {
		// check if is DirFoldersSync
		if (menusIF.isDirSyncUsed()) {
			if (e.getKeyCode() == KeyEvent.VK_F5)
			{
				tmp_milliseconds = System.currentTimeMillis();
				RequestFoldersData();
			}
		}
	}

	void fileList_keyReleased(KeyEvent e) {
		// check if is DirFoldersSync
		if (menusIF.isDirSyncUsed()) {
			if (e.getKeyCode() == KeyEvent.VK_F5)
			{
				tmp_milliseconds = System.currentTimeMillis();
				// F5 in the list reloads only the selected folder's files rather than the whole
				// tree.
				RequestFolderData();
			}
		}
	}
}
