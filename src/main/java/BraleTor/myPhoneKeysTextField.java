package BraleTor;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field for dial digits: only the phone keys 0-9, * and # are kept. Any other character,
 * typed, pasted or given to setText, is dropped.
 */
public class myPhoneKeysTextField extends JTextField {

	public myPhoneKeysTextField() {
		super();
	}

	protected Document createDefaultModel() {
		return new PhoneKeysDocument();
	}

	private static class PhoneKeysDocument extends PlainDocument {
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null)
				return;
			StringBuffer keys = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if ((c >= '0' && c <= '9') || c == '*' || c == '#')
					keys.append(c);
			}
			super.insertString(offs, keys.toString(), a);
		}
	}
}
