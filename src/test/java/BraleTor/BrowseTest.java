package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Proxy;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_PlayFile;
import BraleTor.FileSync.FileSync;
import BraleTor.action.Act_PlayFile;
import BraleTor.action.IRMenusIF;

/** File and folder browsers of a Play File action, filled from the server; the paths are saved. */
public class BrowseTest extends WithProgram {
    /** Waits until the dialog, once active, has its tree from the server again. */
    static void treeLoaded(JDialog d, JTree tree) throws Exception {
        waitFor(() -> d.isActive());
        onEdt(() -> {});
        waitFor(() -> tree.isVisible() && ((TreeNode) tree.getModel().getRoot()).getChildCount() == 2);
    }

    /** Opens the dialog by its button once its last showing is over, and waits for its tree. */
    static void open(AbstractButton b, JDialog d, JTree tree) throws Exception {
        waitFor(() -> !d.isActive());
        Ui.clickLater(b);
        treeLoaded(d, tree);
    }

    /** In the open file picker, selects the one file of the folder, as a specific file or a multi-lingual one. */
    static void pick(BrowseFile bf, String folder, boolean specific) throws Exception {
        onEdt(() -> {
            bf.FolderFiles.clear();     // what is waited for is then the folder's list
            bf.tree.setSelectionPath(bf.getTreePath(bf.tree, folder));
        });
        waitFor(() -> {
            Object[] f = bf.FolderFiles.toArray();
            return f.length == 1 && ((FileSync) f[0]).m_path.equals(folder + "\\" + f[0]) && bf.fileList.isVisible();
        });
        onEdt(() -> {
            bf.fileList.setSelectedIndex(0);
            (specific ? bf.specificRB : bf.multiLngRB).setSelected(true);
        });
    }

    /** Presses the dialog's button, or with none its window's close button, and lets the opener take the result. */
    static void leave(JDialog d, AbstractButton b) throws Exception {
        onEdt(() -> {
            if (b != null)
                b.doClick();
            else
                d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
        });
        onEdt(() -> {});
    }

    /** Issue 12: reopened and left with Ok a picker keeps the field's path; its close button is Cancel. */
    @Test
    public void reopenedPickersKeepThePathOnOkAndTheirCloseButtonCancels() throws Exception {
        onEdt(ir::newFile);
        ProPanel_PlayFile pp = (ProPanel_PlayFile) Ui.add(ir, 2, null, 0).getProPanelNew();
        BrowseFile bf = IR.brwsFileDialog;
        open(pp.fileL.BrwsButton, bf, bf.tree);
        pick(bf, "Ivr\\eng", false);
        leave(bf, bf.OK);
        open(pp.fileL.BrwsButton, bf, bf.tree);
        leave(bf, bf.OK);
        assertEquals("%lang_path%\\welcome.wav", pp.fileL.getText());

        open(pp.fileL.BrwsButton, bf, bf.tree);
        pick(bf, "Ivr\\eng\\menu", true);
        leave(bf, bf.OK);
        open(pp.fileL.BrwsButton, bf, bf.tree);
        pick(bf, "Ivr\\eng", true);
        leave(bf, null);
        assertEquals("Ivr\\eng\\menu\\options.wav", pp.fileL.getText());
        open(pp.fileL.BrwsButton, bf, bf.tree);    // the specific file is found in its folder again
        waitFor(() -> bf.FolderFiles.toString().equals("[options.wav]") && bf.fileList.isVisible());
        leave(bf, bf.OK);
        assertEquals("Ivr\\eng\\menu\\options.wav", pp.fileL.getText());

        BrowseFolder bd = IR.brwsFolderDialog;
        onEdt(() -> pp.useCPRB.setSelected(true));
        open(pp.folderL.BrwsButton, bd, bd.tree);
        onEdt(() -> {
            bd.multiLngRB.setSelected(true);
            bd.tree.setSelectionPath(bd.getTreePath(bd.tree, "Ivr\\eng\\menu"));
        });
        leave(bd, bd.OK);
        open(pp.folderL.BrwsButton, bd, bd.tree);
        leave(bd, bd.OK);
        assertEquals("%lang_path%\\menu", pp.folderL.getText());
        open(pp.folderL.BrwsButton, bd, bd.tree);
        onEdt(() -> bd.tree.setSelectionPath(bd.getTreePath(bd.tree, "Ivr\\heb")));
        leave(bd, null);
        assertEquals("%lang_path%\\menu", pp.folderL.getText());
    }

    @Test
    public void browsersPutServerPathsIntoTheFieldsAndTheyAreSaved() throws Exception {
        onEdt(ir::newFile);
        Act_PlayFile pf = (Act_PlayFile) Ui.add(ir, 2, null, 0);
        ProPanel_PlayFile pp = (ProPanel_PlayFile) pf.getProPanelNew();

        BrowseFile bf = IR.brwsFileDialog;
        open(pp.fileL.BrwsButton, bf, bf.tree);
        pick(bf, "Ivr\\eng\\menu", false);
        assertEquals("%lang_path%\\menu\\options.wav", bf.GetFileLocalPath());
        onEdt(() -> bf.OK.doClick());
        waitFor(() -> pp.fileL.getText().equals("%lang_path%\\menu\\options.wav"));

        BrowseFolder bd = IR.brwsFolderDialog;
        onEdt(() -> pp.useCPRB.setSelected(true));
        open(pp.folderL.BrwsButton, bd, bd.tree);
        onEdt(() -> bd.tree.setSelectionPath(bd.getTreePath(bd.tree, "Ivr\\heb")));
        assertEquals("%lang_path%", bd.GetFileLocalPath());
        onEdt(() -> bd.specificRB.setSelected(true));
        assertEquals("Ivr\\heb", bd.GetFileLocalPath());
        onEdt(() -> bd.OK.doClick());
        waitFor(() -> pp.folderL.getText().equals("Ivr\\heb"));

        onEdt(() -> ir.saveFile());
        onEdt(() -> ir.reload());
        Act_PlayFile[] again = new Act_PlayFile[1];
        waitFor(() -> (again[0] = Ui.first(ir.currentScript.getEditPanel(), Act_PlayFile.class, a -> a != pf)) != null);
        assertEquals("%lang_path%\\menu\\options.wav", again[0].m_voice_file);
        assertEquals("Ivr\\heb", again[0].m_folder_path);
        assertTrue(again[0].m_use_cp_field);
    }

    /** A stored path with no Ivr folder in it: both pickers open on it, load their tree and keep it on Cancel. */
    @Test(timeout = 120000)
    public void pickersOpenOnAPathOutsideIvr() throws Exception {
        onEdt(ir::newFile);
        ProPanel_PlayFile pp = (ProPanel_PlayFile) Ui.add(ir, 2, null, 0).getProPanelNew();
        onEdt(() -> pp.fileL.setText("Sounds\\welcome.wav"));
        BrowseFile bf = IR.brwsFileDialog;
        open(pp.fileL.BrwsButton, bf, bf.tree);
        leave(bf, bf.CANCEL);
        assertEquals("Sounds\\welcome.wav", pp.fileL.getText());

        onEdt(() -> {
            pp.useCPRB.setSelected(true);
            pp.folderL.setText("Sounds");
        });
        BrowseFolder bd = IR.brwsFolderDialog;
        open(pp.folderL.BrwsButton, bd, bd.tree);
        leave(bd, bd.CANCEL);
        assertEquals("Sounds", pp.folderL.getText());
        onEdt(() -> {    // the shared picker's first choice again, as the other tests find it
            bd.tree.clearSelection();
            bd.multiLngRB.setSelected(true);
        });
    }

    /** Without directory sync the pickers walk the mapped drive: one that cannot be listed still gives
     *  them, and a folder chosen in the tree is taken by either radio button. */
    @Test
    public void localPickersTakeAnUnlistableDriveAndAChosenFolder() throws Exception {
        IRMenusIF local = (IRMenusIF) Proxy.newProxyInstance(IRMenusIF.class.getClassLoader(),
                new Class<?>[] { IRMenusIF.class }, (p, m, a) -> m.getName().equals("isDirSyncUsed") ? false : m.invoke(ir, a));
        File eng = new File("target/drive/M:/Ivr/eng");
        assertTrue(eng.isDirectory() || eng.mkdirs());
        onEdt(() -> {
            assertEquals(0, new BrowseFile(local, IR.programFrame, "target/no-drive").root.getChildCount());
            assertEquals(0, new BrowseFolder(local, IR.programFrame, "target/no-drive").root.getChildCount());

            BrowseFolder bd = new BrowseFolder(local, IR.programFrame, "target/drive/M");
            bd.tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) bd.root.getFirstLeaf()).getPath()));
            bd.specificRB.setSelected(true);
            assertEquals(eng.getPath(), bd.GetFileLocalPath());
            bd.multiLngRB.setSelected(true);
        });
    }
}
