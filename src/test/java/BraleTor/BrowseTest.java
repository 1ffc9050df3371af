package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_PlayFile;
import BraleTor.action.Act_PlayFile;

/** File and folder browsers of a Play File action, filled from the server; the paths are saved. */
public class BrowseTest extends WithProgram {
    /** Waits until the dialog, once active, has its tree from the server again. */
    static void treeLoaded(JDialog d, JTree tree) throws Exception {
        waitFor(() -> d.isActive());
        onEdt(() -> {});
        waitFor(() -> tree.isVisible() && ((TreeNode) tree.getModel().getRoot()).getChildCount() == 2);
    }

    @Test
    public void browsersPutServerPathsIntoTheFieldsAndTheyAreSaved() throws Exception {
        Act_PlayFile pf = (Act_PlayFile) Ui.add(ir, 2, null, 0);
        ProPanel_PlayFile pp = (ProPanel_PlayFile) pf.getProPanelNew();

        BrowseFile bf = IR.brwsFileDialog;
        Ui.clickLater(pp.fileL.BrwsButton);
        treeLoaded(bf, bf.tree);
        onEdt(() -> bf.tree.setSelectionPath(bf.getTreePath(bf.tree, "Ivr\\eng\\menu")));
        waitFor(() -> bf.FolderFiles.size() == 1);
        onEdt(() -> bf.fileList.setSelectedIndex(0));
        assertEquals("%lang_path%\\menu\\options.wav", bf.GetFileLocalPath());
        onEdt(() -> bf.OK.doClick());
        waitFor(() -> pp.fileL.getText().equals("%lang_path%\\menu\\options.wav"));

        BrowseFolder bd = IR.brwsFolderDialog;
        onEdt(() -> pp.useCPRB.setSelected(true));
        Ui.clickLater(pp.folderL.BrwsButton);
        treeLoaded(bd, bd.tree);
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
}
