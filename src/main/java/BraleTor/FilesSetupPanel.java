/*
 * Panel showing fixed audio settings (WAV, 8-bit, 11 KHz) as label and value pairs; nothing here
 * changes them after construction.
 */
package BraleTor;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FilesSetupPanel extends JPanel {
 JLabel fileFormatLbl=new JLabel("file format:");
 JLabel fileFormatVal=new JLabel("WAV");
 JLabel dataFormatLbl;
 JLabel dataFormatVal;
 JLabel sampleRateLbl;
 JLabel sampleRateVal;
 public FilesSetupPanel() {
  super();

  fileFormatVal.setFont(new Font("Dialog",Font.BOLD,15));
  dataFormatLbl=new JLabel("data format:");
  dataFormatVal=new JLabel("8-bit");
  dataFormatVal.setFont(new Font("Dialog",Font.BOLD,15));
  sampleRateLbl=new JLabel("sample rate:");
  sampleRateVal=new JLabel("11 KHz");
  sampleRateVal.setFont(new Font("Dialog",Font.BOLD,15));

  // With a null layout each label gets absolute bounds: values sit 100 pixels right of their
  // labels, and rows are 40 pixels apart, starting 40 pixels inside the insets read below.
  setLayout( null );
  add( fileFormatLbl );
  add( fileFormatVal );
  add( dataFormatLbl );
  add( dataFormatVal );
  add( sampleRateLbl );
  add( sampleRateVal );

  Insets insets = getInsets();
  fileFormatLbl.setBounds( insets.left+40, insets.top+40, 100, 20 );
  fileFormatVal.setBounds( insets.left+140,insets.top+40, 100, 20 );
  dataFormatLbl.setBounds( insets.left+40, insets.top+80, 100, 20 );
  dataFormatVal.setBounds( insets.left+140,insets.top+80, 100, 20 );
  sampleRateLbl.setBounds( insets.left+40, insets.top+120, 100, 20 );
  sampleRateVal.setBounds( insets.left+140,insets.top+120, 100, 20 );

 };
};
