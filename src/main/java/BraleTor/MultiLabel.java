/*
 * Shows multi-line text as a column of JLabels, one per token of the text, and sizes itself from
 * the font metrics of the widest line and from the line count. updateLabel rebuilds all labels on
 * each call and stores the computed size in m_maxWidth and m_maxHeight, which getPreferredSize
 * returns.
 */
package BraleTor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiLabel extends JPanel{

	GridBagLayout gbl;
	int m_maxWidth = 0;
	int m_maxHeight = 120;
	/**
	 * Delimiter set for StringTokenizer: each character counts as a separator and empty tokens are
	 * skipped, so blank lines disappear.
	 */
	String m_token = "\n";

	public MultiLabel()
	{
		gbl = new GridBagLayout();
		setLayout(gbl);
	}

	public void updateLabel(String s)
	{
		JLabel [] theLabels;

		GridBagConstraints []labelConstraints;


		StringTokenizer st = new StringTokenizer(s, m_token);

		String[] lines = new String[st.countTokens()];

		int count = 0;

		m_maxWidth = 0;

		removeAll();

		while(st.hasMoreElements())
		{
			lines[count] = (String) st.nextElement();

			count++;
		}

		theLabels = new JLabel[count];

		labelConstraints = new GridBagConstraints[count];

		int i = 0;

		for(i = 0; i < count; i++)
		{
			labelConstraints[i] = new GridBagConstraints();

			labelConstraints[i].gridx = 0;
			labelConstraints[i].gridy = i;
			labelConstraints[i].gridwidth = 1;
			labelConstraints[i].gridheight = 1;
			labelConstraints[i].insets = new Insets(5, 5, 5, 5);
			labelConstraints[i].fill = GridBagConstraints.HORIZONTAL;

			theLabels[i] = new JLabel(lines[i]);

			if(getStringWidth(lines[i])>m_maxWidth)
			{
				m_maxWidth = getStringWidth(lines[i]);
			}

			gbl.setConstraints(theLabels[i],labelConstraints[i]);

			add(theLabels[i]);

		}

		m_maxWidth += 60;
		// After the loop i equals count, so one extra row is reserved: 3 lines at font height 15
		// give (15 + 5) * (3 + 1) = 80.
		m_maxHeight = (getStringHeight() + 5)*(i + 1);

		setPreferredSize(new Dimension(m_maxWidth, m_maxHeight));
		setMinimumSize(getPreferredSize());

		// Setting the size now lets callers read getWidth and getHeight before any layout pass, as
		// MultiLineConfirmWin.show does.
		setSize(getPreferredSize());

		revalidate();
		repaint();


	}

	/**
	 * Meant to get the width of a string in the current font
	 *
	 * @param text The text for which to get the width
	 * @return The width of the text in the current font
	 */
	public int getStringWidth(String text)
	{
		FontMetrics fm = getFontMetrics(getFont());
		return fm.stringWidth(text);

	}

	public int getStringHeight()
	{

		FontMetrics fm = getFontMetrics(getFont());

		return fm.getHeight();

	}

	public int getMaxWidth()
	{
		return m_maxWidth;
	}

	public int getMaxHeight()
	{
		return m_maxHeight;
	}

	/**
	 * Takes effect on the next updateLabel call only; labels already built are unchanged.
	 */
	public void setToken(String token)
	{
		m_token = token;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(m_maxWidth, m_maxHeight);
	}


}
