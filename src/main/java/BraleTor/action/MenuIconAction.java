/*
 * Turns an icon button into a source of its own action and mouse events. The constructor hooks
 * this object onto the inner button, and a click or a lone right-button press is re-sent to
 * listeners kept in this class's own multicaster chains. Clicks are dropped while whileDND is set,
 * and setSelected only stores a flag and repaints.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.MyImageIcon;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Act_AbstractAction + mouse support.
 */
public class MenuIconAction extends Act_AbstractAction 
                           implements ActionListener, MouseListener{

    boolean selected = false;
    transient ActionListener actionListener;
    transient MouseListener  mouseListener;


    /**
     * Creates the icon button and listens to its action
     * and mouse events.
     */
    public MenuIconAction(byte actionType, 
                          String name, 
                          MyImageIcon icon) {

        super( actionType,name,icon);
        // viewComp comes from the base constructor and is cast to JButton, so any other component
        // type throws ClassCastException here.
        setOpaque( true );
        ((JButton)viewComp).addActionListener( this );
        ((JButton)viewComp).addMouseListener( this );
        setPreferredSize( new Dimension(70,55) );
    }

    public void setSelected( boolean b )
    {
        selected = b;
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void actionPerformed(ActionEvent e ) {
		if (!whileDND) {
         // The re-sent event carries getTypeID() as its source and an empty command, so only the
         // source tells listeners which action fired.
         processMyActionEvent(new ActionEvent(getTypeID(),e.getID(), ""));
		}
     }


     public void mousePressed(MouseEvent e) {
     	
        // Uses exact equality with BUTTON3_MASK, so a right press with Shift or Ctrl held is not
        // forwarded.
        if ( e.getModifiers() == InputEvent.BUTTON3_MASK )
        {
            processMyMouseEvent( e );
        }
    }

	public void mouseExited(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseClicked(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

    /**
     * These override Component's registration, so listeners added here receive only the events
     * this class forwards.
     */
    public synchronized void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove( actionListener, l);
    }

    public synchronized void addMouseListener(MouseListener l) {
        mouseListener = AWTEventMulticaster.add(mouseListener, l);
    }

    public synchronized void removeMouseListener(MouseListener l) {
        mouseListener = AWTEventMulticaster.remove( mouseListener, l);
    }


    /**
     * notifies the registered action listeners.
     */
    protected void processMyActionEvent(ActionEvent e) {
        if( actionListener != null )
            actionListener.actionPerformed(e);
    }

    protected void processMyMouseEvent(MouseEvent e) {
        if( mouseListener != null )
            mouseListener.mousePressed(e);
    }
}
