// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import JavaUtils.struct.TypeID_s;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Drag-and-drop payload carrying one TypeID_s, offered in a single serialized-object flavor. */
public class SerTransferable implements Transferable {
    private static final DataFlavor FLAVOR = new DataFlavor(TypeID_s.class, "TypeID_s");
    private final TypeID_s data;

    public SerTransferable(TypeID_s data) {
        this.data = data;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return data;
    }
}
