/*
 * Modal dialog for picking a folder, with the chosen path shown in LcPathText and read through
 * GetFileLocalPath once OK has set isOk. When menusIF reports dir sync is not used, the
 * constructor walks the mapped drive recursively into FileInfo nodes. Otherwise it asks the proxy
 * for folder data, and FillMySons(InputBswEvent) later reassembles the sliced reply, BuildTree
 * deserializes it and refreshTree swaps the new root in. The two radio buttons and tree selection
 * feed getPath, which yields either the raw folder path or one relative to MULTI_LNG_PREFIX.
 * BrowserPath is shown on each activation and used to preselect the matching tree node.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class BrowseFolder extends JDialog 
{
   /**
    * Marker that getPath puts in front of multi-lingual paths; a BrowserPath starting with it is
    * not preselected in the tree.
    */
   String MULTI_LNG_PREFIX  = "%lang_path%";
   /**
    * Set to Drive plus ":" only in local mode and left empty in dir sync mode; getPath returns it
    * for the local root node, whose user object is the drive string.
    */
   String ServerMapDrive="";
   /**
    * Only read in this code: an empty value, or one starting with MULTI_LNG_PREFIX, means no node
    * is preselected.
    */
   String BrowserPath="";
    
   /**
    * Becomes true only through OK; Cancel and closing the window both leave it false.
    */
   boolean isOk  = false;    
   JButton OK     = new JButton("Ok");
   JButton CANCEL = new JButton("Cancel");
   ScrollPane sPanelTree = new ScrollPane();
   JTextField jTextField1 = new JTextField();
   JTextField edit = new JTextField();
   File f;
   DefaultMutableTreeNode root = null;
   JTree tree;
   DefaultTreeModel treeModel;
   Border border3D;
   
   DefaultTreeCellRenderer renderer;
   DefaultListModel FolderFiles ;
                                            
   JLabel DirLbl;
   JLabel LcPathLbl,LcPathText;
   JLabel SrPathLbl,SrPathText;
   JPanel p1,p2,p4,p5,p6;
   JPanel LcPathPanel,SrPathPanel;
   JRadioButton multiLngRB ,specificRB;

   JPanel contentPane;
   BrowseFolder_keyAdapter kAdpter ;
   IRMenusIF menusIF ;

   public BrowseFolder (IRMenusIF menusIF, Frame parent, String Drive)
   {
      super(parent, true);
      this.menusIF = menusIF;
      contentPane   = (JPanel) getContentPane();
            
      kAdpter = new BrowseFolder_keyAdapter(this);
      
   	setSize(new Dimension(420, 340));
      setTitle("Folder Browse Dialog");    
      setResizable(false);

      setModal(true);
   	setLocation(100, 100);
               
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    
      // In dir sync mode root stays null here, so jbInit installs an empty placeholder and
      // refreshTree replaces it when the data arrives.
      if(!menusIF.isDirSyncUsed())
      {
         ServerMapDrive=Drive+":";                  
         f = new File(ServerMapDrive);
         root = new DefaultMutableTreeNode(Drive);  
      }
            
      FolderFiles = new DefaultListModel() ;
      
      if( menusIF.isDirSyncUsed() )
      {
         // Marks when the request went out, so refreshTree can log how long the round trip took.
         tmp_milliseconds = System.currentTimeMillis();
         RequestFoldersData() ;
      }else
         FillMySons(root, f);
      
      
   	// Must exist before jbInit, which installs it on the tree; leaf nodes get the folder icon
   	// because both tree builders add only folders.
   	renderer = new DefaultTreeCellRenderer();
      ImageIcon ic = new ImageIcon("images/dir_c.gif"); 
      renderer.setLeafIcon(ic);

      // Layout failures are printed and swallowed, so the constructor always returns, even with a
      // partly built dialog.
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      border3D=BorderFactory.createLoweredBevelBorder();

      jTextField1.setText("jTextField1");
      DirLbl = new JLabel("File Directory");

      multiLngRB= new JRadioButton("match Multi Lingual File");
      // Selected before any listener is attached, so no handler runs while specificRB and
      // LcPathText do not exist yet.
      multiLngRB.setSelected(true);
      // The two buttons are not in a ButtonGroup, so each handler clears the other by hand;
      // handlers act only on selection, so the programmatic deselect they cause in the other
      // button does nothing.
      multiLngRB.addItemListener(new java.awt.event.ItemListener() 
      {
         public void itemStateChanged(ItemEvent e) 
         {
            if ( multiLngRB.isSelected() ) 
            {
               specificRB.setSelected(false);

               DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
               // Multi-lingual matching is refused for the Ivr node itself (case-insensitive),
               // which switches to the specific file option instead.
               if (node != null && node.toString().equalsIgnoreCase("Ivr"))
               {
                  multiLngRB.setSelected(false);
                  specificRB.setSelected(true);
                  return ;
               }

               LcPathText.setText(getPath());
               LcPathText.setToolTipText(LcPathText.getText());
               
            }
         }
      });
      
      specificRB= new JRadioButton("use specific file");
      specificRB.addItemListener(new java.awt.event.ItemListener() 
      {
         public void itemStateChanged(ItemEvent e) 
         {
            if ( specificRB.isSelected() ) 
            {
               multiLngRB.setSelected(false);
               
               LcPathText.setText(getPath());
               LcPathText.setToolTipText(LcPathText.getText());
            }
         }
      });


      // All panels use absolute bounds, so every component below is placed with setBounds relative
      // to its parent's insets.
      p1 = new JPanel();p1.setLayout(null);
      p2 = new JPanel();p2.setLayout(null);
      p4 = new JPanel();p4.setLayout(null);     p4.setBorder(border3D);
      p5 = new JPanel();p5.setLayout(null);
      p6 = new JPanel();p6.setLayout(null);
      
      contentPane.setLayout(null);

      DirLbl = new JLabel("File Directory :");
      LcPathLbl = new JLabel("File Path:");
      LcPathText = new JLabel("");  LcPathText.setToolTipText(LcPathText.getText());
      SrPathLbl = new JLabel("File Server Path:");
      SrPathText = new JLabel("");

      LcPathPanel = new JPanel();
      LcPathPanel.setLayout(null);
      LcPathPanel.setBorder(border3D);
      LcPathPanel.add(LcPathText);
      // Insets are read after the bevel border is set, so the label sits inside the border.
      Insets insets = LcPathPanel.getInsets();
      LcPathText.setBounds(insets.left+2, insets.top, 320, 14);

      SrPathPanel = new JPanel();
      SrPathPanel.setLayout(null);
      SrPathPanel.setBorder(border3D);
      SrPathPanel.add(SrPathText);
      insets = SrPathPanel.getInsets();
      SrPathText.setBounds(insets.left+2, insets.top, 280, 14);
      
      p1.add(DirLbl);
      insets = p1.getInsets();
      DirLbl.setBounds(insets.left, insets.top, 410, 10);

      if(root == null)
         treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
      else
         treeModel = new DefaultTreeModel(root);

      treeModel.addTreeModelListener(new MyTreeModelListener());
      tree = new JTree(treeModel);
      tree.setCellRenderer(renderer);     

      // Sends F5 on the tree to tree_keyReleased, which reloads the folder data in dir sync mode.
      tree.addKeyListener(kAdpter);
      
      sPanelTree.add(tree);
      p2.add(sPanelTree);
      insets = p2.getInsets();
      sPanelTree.setBounds(insets.left, insets.top, 410, 190); 

      p4.add(multiLngRB);
      p4.add(specificRB);
      p4.add(LcPathLbl);
      p4.add(LcPathPanel);
      insets = p4.getInsets();
      multiLngRB.setBounds(insets.left+3, insets.top, 150, 20);
      specificRB.setBounds(insets.left+3, insets.top+20, 150, 20);
      LcPathLbl.setBounds(insets.left+3, insets.top+40, 100, 20);
      LcPathPanel.setBounds(insets.left+68, insets.top+40, 330, 20);

      p6.add(OK);
      p6.add(CANCEL);
      insets = p6.getInsets();
      OK.setBounds(insets.left+235, insets.top, 82, 20);
      CANCEL.setBounds(insets.left+323, insets.top, 82, 20);

      contentPane.add(p1);      
      contentPane.add(p2);
      contentPane.add(p4);
      contentPane.add(p6);
      insets = contentPane.getInsets();
      p1.setBounds(insets.left+5, insets.top+5, 405, 10 );
      p2.setBounds(insets.left+5, insets.top+20, 405, 190);
      p4.setBounds(insets.left+5, insets.top+220, 405, 68);
      p6.setBounds(insets.left+5, insets.top+293, 405, 20);

      // Single selection makes getLastSelectedPathComponent the one folder that getPath and
      // RequestFolderData work on.
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.addTreeSelectionListener(
         new TreeSelectionListener()
         {   
            public void valueChanged(TreeSelectionEvent e) 
            {
               // A selection change refreshes the path label only in dir sync mode; in local mode
               // the label changes only through the radio buttons and on activation.
               if (menusIF.isDirSyncUsed() )
               {
                  if(multiLngRB.isSelected()  ) 
                  {
                     DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                     if (node != null && node.toString().equalsIgnoreCase("Ivr"))
                     {
                        multiLngRB.setSelected(false);
                        specificRB.setSelected(true);
                     }
                  }
                  
                  Util.P("getPath = "+e.getPath().toString()  );
                  
                  LcPathText.setText(getPath());
                  LcPathText.setToolTipText(LcPathText.getText());
               }
            }
         }
      );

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
    * Runs every time the dialog gains focus, not only on first show, so the dir sync request below
    * repeats each time.
    */
   protected void processWindowEvent(WindowEvent e)
   {
      super.processWindowEvent(e);

      if (e.getID() == WindowEvent.WINDOW_ACTIVATED) 
      {
         if (menusIF.isDirSyncUsed() )
         {
            tmp_milliseconds = System.currentTimeMillis();
            
            // The tree stays hidden until refreshTree has installed fresh data, so stale folders
            // cannot be picked meanwhile.
            tree.setVisible(false);
            
            LcPathText.setText(BrowserPath);
            LcPathText.setToolTipText(LcPathText.getText());
    
            RequestFoldersData() ;
         }
         else
         {  
            if ( !BrowserPath.startsWith(MULTI_LNG_PREFIX,0) && BrowserPath.compareTo("") != 0)
            {
               // Example: "D:\data\Ivr\eng" is cut to "Ivr\eng", then getTreePath takes "Ivr" as
               // the root and looks for a child named "eng".
               tree.setSelectionPath(getTreePath(tree , getFoldersPath(BrowserPath , "\\" ,"Ivr")  ));
               specificRB.setSelected(true);
            }
            else
               tree.clearSelection();
                  
            LcPathText.setText(BrowserPath);
            LcPathText.setToolTipText(LcPathText.getText());
         }
      }
               
      if (e.getID() == WindowEvent.WINDOW_CLOSING) 
      {
         isOk = false;
      }
   }




   /**
    * Recursively adds one node per subdirectory, depth first, and skips plain files; listFiles
    * returns null for a path it cannot list, so that node gets no children.
    */
   public void FillMySons(DefaultMutableTreeNode MyRoot, File MyFile)
   {
      File[] MyArr = MyFile.listFiles();
      int i = 0;
      for (i = 0; MyArr != null && i < MyArr.length; i++) 
      {
         if(MyArr[i].isDirectory() && MyArr[i] != null) 
         {
            FileInfo FileInfoNode = new FileInfo(MyArr[i].getName(), MyArr[i].getPath());
            DefaultMutableTreeNode temp = new DefaultMutableTreeNode(FileInfoNode);
            MyRoot.add(temp);
            FillMySons(temp, MyArr[i]);
         }
      }
   }
   /**
    * Start time of the latest folder request, used only for the timing log in refreshTree.
    */
   private long tmp_milliseconds =0;
   
   private ByteArrayOutputStream m_ba_o_stream;
   /**
    * Reassembly buffer that stays between calls: allocated at slice 1, filled by every slice,
    * parsed at the last one.
    */
   private byte[] bytes=null;
      
   // Collects the sliced folder data; the tree is built once the last slice arrives.
   public void FillMySons( InputBswEvent event )
   {
      // Each slice is taken as exactly max_size bytes; with 3 total slices the buffer is 24360
      // bytes and slice 2 lands at offset 8120.
      int max_size = 8120;
      short event_slice_no=0, event_total_slices=0;
      ERInputStream InStream=null;
      try
      {
         event_slice_no    =event.readShort();
         event_total_slices=event.readShort();
         
         // Headers that are out of range are logged and the slice is dropped without touching the
         // buffer.
         if ( event_total_slices < 1 || event_slice_no < 1 || event_slice_no > event_total_slices )
         {
            Util.P("getFolderData error slice_no="+event_slice_no+"; total_slices="+event_total_slices);
            return;
         }
         
         // Slice 1 always starts a new buffer, so it must come first; middle slices may arrive in
         // any order, and the last one triggers the parse.
         if ( event_slice_no == 1 )
         {
            bytes=null;
            bytes=new byte[max_size*event_total_slices];
         }
         
         // If the total count differs from the one the buffer was sized for, the buffer is dropped
         // and later slices are ignored until a new slice 1 arrives.
         if ( bytes != null && bytes.length != max_size * event_total_slices )
            bytes=null;
         
         if ( bytes != null )
         {
            byte[] bytes_tmp=new byte[max_size];
            event.read( bytes_tmp, 0 , max_size);
            System.arraycopy( bytes_tmp, 0, bytes, (event_slice_no-1) * max_size, max_size );
         }
         
         // Padding after the serialized data is never read, because BuildTree reads only as many
         // records as the counts ask for.
         if ( event_slice_no == event_total_slices && bytes != null )
         {
            InStream = new ERInputStream( bytes );
            root = BuildTree(null, null , InStream );
            try
            {
              refreshTree();
            }catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      } catch (Exception e)
      {
         Util.P("getFolderData error slice_no="+event_slice_no+"; total_slices="+event_total_slices);
      }
   }
   
   /**
    * Reads records depth first: a directory, its m_num_files file records, then each of its
    * m_num_dirs child directories followed by that child's own contents. For example, a root with
    * two files and one empty subfolder is read as D F F D. The first call passes two nulls so that
    * the first record becomes the root. A read error is logged, and the tree built so far is
    * returned.
    */
   public DefaultMutableTreeNode BuildTree(DirectorySync dir,
                                           DefaultMutableTreeNode MyRoot, 
                                           ERInputStream stream )
   {
      
      try
      {
            
            if (dir==null && MyRoot==null )
            {
               dir = new DirectorySync();
               dir.SerializeFrom(stream);
               MyRoot = new DefaultMutableTreeNode(dir);
            }
            
            // File records are read only to move the stream past them; no node is made for files.
            for (int i=0; i<dir.m_num_files; i++) 
            {
               FileSync file = new FileSync();
               file.SerializeFrom(stream);
            }
      
            for (int i=0; i<dir.m_num_dirs; i++) 
            {
               DirectorySync dir_tmp = new DirectorySync();
               dir_tmp.SerializeFrom(stream);
               DefaultMutableTreeNode dmtn_temp =new DefaultMutableTreeNode(dir_tmp);
               MyRoot.add(dmtn_temp);
               BuildTree(dir_tmp, dmtn_temp , stream);
            }
      } catch (Exception e)
      {
         Util.P("Build Tree error");
         e.printStackTrace();
      }
      return MyRoot;
   }
   
   
   /**
    * Clears the model first, then adds one FileInfo per regular file directly in the folder;
    * subfolders are skipped, and a path that cannot be listed leaves the model empty.
    */
   public void ListMyFiles(String MyFileName, DefaultListModel MyListModel)
   {
      File MyFile = new File(MyFileName);
      File[] MyArr = MyFile.listFiles();
      MyListModel.clear();
      int i = 0;
      for (i = 0; MyArr != null && i < MyArr.length; i++) 
      {
         if(MyArr[i].isFile() && MyArr[i] != null) 
         {
            FileInfo FileInfoNode = new FileInfo(MyArr[i].getName(), MyArr[i].getPath());
            MyListModel.addElement(FileInfoNode);
         }
      }
   }
   
   
   /**
    * Each element is cast to FileSync, so a vector holding any other type throws
    * ClassCastException partway through, after the model was cleared.
    */
   public void ListMyFiles(Vector FilesVec, DefaultListModel MyListModel)
   {
      MyListModel.clear();
      int i = 0;
      for (i = 0; i < FilesVec.size(); i++) 
      {
          FileSync f = (FileSync) FilesVec.elementAt(i); 
         MyListModel.addElement(f);
      }
      File BasicFile = new File(BrowserPath);
   }

         
   /**
    * Installs the root built by BuildTree, preselects BrowserPath the same way local activation
    * does, and shows the tree that activation hid.
    */
   public void refreshTree()
   { 
      
      treeModel.setRoot(root);
      Util.P("Total Refresh Dir Tree Time : "+(System.currentTimeMillis()-tmp_milliseconds) +" milliseconds");

      if ( !BrowserPath.startsWith(MULTI_LNG_PREFIX,0) && BrowserPath.compareTo("") != 0)
      {
         tree.setSelectionPath(getTreePath(tree , getFoldersPath(BrowserPath , "\\" ,"Ivr")  ));
         specificRB.setSelected(true);
      }
      else
      {
         tree.clearSelection();
         LcPathText.setText(BrowserPath);
         LcPathText.setToolTipText(LcPathText.getText());
      }
      
      tree.setVisible(true);

   }



   /**
    * Hiding the modal dialog returns control to the code that showed it, which then reads isOk and
    * GetFileLocalPath.
    */
   void OK_actionPerformed(ActionEvent e)
   {
      isOk = true;
      setVisible(false);
   }

   void CANCEL_actionPerformed(ActionEvent e)
   {
      isOk = false;
      setVisible(false);
   }

   public String GetFileLocalPath()
   {
      return LcPathText.getText();
   }

   /**
    * Asks for the whole Ivr folder tree; the reply is not handled here, and
    * FillMySons(InputBswEvent) is the method that takes sliced folder data.
    */
   public void RequestFoldersData()
   {
      menusIF.getGccsProxy().getFolderData("Ivr", "" , true , true, false,GCCSDefs.RETURN_TO_FOLDER_DIALOG );      
   }
   /**
    * Does nothing without a selection; the user object is cast to DirectorySync, so it needs a
    * tree built from dir sync data.
    */
   public void RequestFolderData()
   {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
      if (node == null) return ;
      Object nodeInfo = node.getUserObject();
      menusIF.getGccsProxy().getFolderData(((DirectorySync)nodeInfo).m_path, "" , false , false, true,GCCSDefs.RETURN_TO_FOLDER_DIALOG );
   }
   
   
   /**
    * The first path segment is taken to be the root without comparing it, and each later segment
    * must match a child of the previous match by its toString text. For example, "Ivr\eng\msg"
    * needs children "eng" and then "msg" and returns a three-node path. If a segment matches
    * nothing, the next lookup fails on the empty slot, the error is logged and null is returned;
    * an empty path returns the root alone.
    */
   public TreePath getTreePath(JTree myTree , String myPath)
   {
      Vector<String> strVec= null;
      
      strVec=SplitString(myPath,"\\");
      Object[] objArr = new Object[strVec.size()];
      objArr[0]=root;
      int nodesOK =1;
      try
      {
         for (int i=1 ; i < strVec.size() ; i++)
         {
            DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)objArr[i-1];
            Enumeration enumetition = tmpNode.children();
            while ( enumetition.hasMoreElements() )
            {
               tmpNode = (DefaultMutableTreeNode)enumetition.nextElement();
               if ( tmpNode.toString().compareTo(strVec.elementAt(i)) == 0 )
               {
                  objArr[i] = tmpNode;
                  nodesOK++;
               }
            }
         }
      } catch (Exception e)
      {
         Util.P("Can't get Tree path : \""+myPath+"\"");
      }
      
      if ( nodesOK == strVec.size() )
         return new TreePath(objArr);
      else
         return null;
   }

   
   /**
    * Returns "" with no selection. In dir sync multi-lingual mode the path is trimmed to start at
    * Ivr and two more segments are dropped; e.g. "X\Ivr\eng\msg\a" gives the prefix + "\msg\a",
    * and "X\Ivr\eng" gives the prefix alone. Local tree nodes give their file path, and the local
    * root the mapped drive.
    */
   public String getPath()
   {
      
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
      if (node == null) return "";
      Object fi = node.getUserObject();
      String tmp = fi instanceof DirectorySync ? ((DirectorySync)fi).m_path
                 : fi instanceof FileInfo ? ((FileInfo)fi).Path : ServerMapDrive;
      
      if (menusIF.isDirSyncUsed() )
      {
         if( multiLngRB.isSelected() ) 
         {
            String str = getStrTokenToEnd(tmp, "\\","Ivr", 2);
            if (!str.equals("-1"))
               if ( str.equals("") )
                  return MULTI_LNG_PREFIX;
               else
                  return MULTI_LNG_PREFIX + "\\" + str;
            else
            {
               specificRB.setSelected(true);   
               return  tmp;
            }
         }
         else
            return  tmp;
      }
      else
      {      
         if ( multiLngRB.isSelected() ) 
         {
            String str = getStrTokenToEnd(tmp, "\\", 3);
            if (str != "-1")
               return MULTI_LNG_PREFIX + "\\" + str;
            else
            {
               specificRB.setSelected(true);   
               return  tmp;
            }
         }
         else
            return  tmp;
      }   
      
      
   }

   /**
    * Counts how many times a leading segment can be cut off, up to Index; a delimiter at position
    * 0 stops the count, so "\a\b" with Index 1 returns false.
    */
   public boolean getTokenToEnd(String str, String delimiter, int Index)
   {
      int i,position;
      for(i = 0 ; i < Index ; i++ )
      {
         position = str.indexOf(delimiter,0);
         if( position > 0 )
            str = str.substring(position+1);
         else break;
      }
      if(i == Index)  return true; else   return false;
   }



   /**
    * Drops Index leading segments: "D:\a\b\c\d" with 3 gives "c\d", used by getPath in local mode.
    * Fewer than Index separators returns "-1".
    */
   public String getStrTokenToEnd(String str, String delimiter, int Index)
   {
      int i,position;
      for(i = 0 ; i < Index ; i++ )
      {
         position = str.indexOf(delimiter,0);
         if( position > 0 )
            str = str.substring(position+1);
         else break;
      }
      if(i == Index)  return new String(str.toString()); else   return "-1";
   }

   /**
    * First drops whole segments until the text starts with start_from (a plain prefix test, so
    * "Ivrx" also matches), then drops Index more. Returns "" when too few segments remain, never
    * "-1".
    */
   public String getStrTokenToEnd(String str, String delimiter, String start_from, int Index)
   {
      int i,position;
      while( str.startsWith(start_from) != true )
      {
         position = str.indexOf(delimiter,0);
         if( position > 0 )
            str = str.substring(position+1);
      }

      for(i = 0 ; i < Index ; i++ )
      {
         position = str.indexOf(delimiter,0);

         if( position > 0 )
            str = str.substring(position+1);
         else break;
      }
      if(i == Index)  return new String(str.toString()); else   return "";
   }
   

   
   
   /**
    * Drops leading segments until the text starts with start_from; if none does, the last segment
    * is returned, so "D:\data" with "Ivr" gives "data".
    */
   public String getFoldersPath(String str, String delimiter, String start_from)
   {
      int  position;
      while( str.startsWith(start_from) != true )
      {
         position = str.indexOf(delimiter,0);
         if( position > 0 )
            str = str.substring(position+1);
         else break;
      }

      return str;
   }



   /**
    * Each search starts at the head of what remains, because the cut below already removed the
    * part that was split off. Every segment except the last loses everything from its first colon:
    * "C:\Ivr\eng" gives C, Ivr, eng, and an empty string gives one empty segment.
    */
   public Vector<String> SplitString(String str, String delimiter)
   {
      String removeStr = ":";
      int position = -1,i = 0;
      Vector<String> StrSplitVec = new Vector<String>(); 

      while (true)
      {
         position = str.indexOf(delimiter,i);
         if(position == -1)
            break;
         String tmpStr = str.substring(0,position);
         
         // cut the part from ':' on (drive letter)
         if ( tmpStr.indexOf(removeStr) != -1)
            tmpStr = tmpStr.substring(0,tmpStr.indexOf(removeStr));
         
         StrSplitVec.add(tmpStr);
         str = str.substring(position+1);
      }
      StrSplitVec.add(str);
      return StrSplitVec;
   }

   
   
   
   
   /**
    * F5 reloads the folder data only in dir sync mode and restarts the timer used for the refresh
    * log.
    */
   void contentPane_keyReleased(KeyEvent e)
   {
      if (menusIF.isDirSyncUsed() )

         if ( e.getKeyCode() == KeyEvent.VK_F5)
         {
            tmp_milliseconds = System.currentTimeMillis();
            RequestFoldersData() ;
         }
   }

   /**
    * Same F5 reload as for the content pane, reached through the key adapter installed on the
    * tree.
    */
   void tree_keyReleased(KeyEvent e)
   {
      if ( menusIF.isDirSyncUsed() )
         
         if ( e.getKeyCode() == KeyEvent.VK_F5)
         {
            tmp_milliseconds = System.currentTimeMillis();
            RequestFoldersData() ;
         }
   }

}
