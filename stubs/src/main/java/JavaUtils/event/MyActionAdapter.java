// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An ActionListener that does nothing until a subclass overrides actionPerformed. */
public class MyActionAdapter implements ActionListener {
    public MyActionAdapter() {
    }

    public void actionPerformed(ActionEvent e) {
    }
}
