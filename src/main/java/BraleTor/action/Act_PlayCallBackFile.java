/*
 * Defines a call-back play action that holds two file paths, one played to the customer and one
 * played on an answering machine, and moves them between a property panel, its fields and a binary
 * stream. createProPanel builds two file fields whose focus events go to the script's value
 * listener. setValuesToControls and getValuesFromControls copy the paths to and from those fields,
 * adding or stripping the file prefix, so createProPanel must run before either of them.
 * SerializeTo writes both paths after the base action's data with the server root path added, and
 * SerializeFrom reads them in the same order and removes it.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;

public
class Act_PlayCallBackFile
extends Act_MainAction
{
LblFile CustomerFileL;
LblFile AnswerMachineFileL;
public String m_customer_file;
public String m_answerMachine_file;


public Act_PlayCallBackFile(int viewMode, IRMenusIF mIF, ScriptIF sIF)
{
   super(PLAY_CALLBACK_FILE_T,IRImages.playCBFile_c,viewMode,mIF,sIF);

   // One output connection point at (50,20) gives the action a single outgoing branch.
   outCPs = new OutIRCP_s[1];
   outCPs[0] = new OutIRCP_s(0,new Point(50,20));

   // Both paths start empty, so a fresh action serializes two empty strings.
   m_customer_file = "";
   m_answerMachine_file = "";
}


public
Object clone()
{
return super.clone();
}


protected
void assign(Act_MainAction mc)
{
super.assign(mc);

// The cast requires mc to be an Act_PlayCallBackFile; any other action type throws
// ClassCastException.
m_customer_file = ((Act_PlayCallBackFile)mc).m_customer_file;
m_answerMachine_file = ((Act_PlayCallBackFile)mc).m_answerMachine_file;
}


public
void createProPanel()
{
super.createProPanel();

try {
CustomerFileL = new LblFile("file to play to customer:",IR.MapDrive);
   CustomerFileL.setNewWidth(200,250);
   // The value listener is cast to FocusListener, so the object scriptIF returns must implement it
   // or panel creation fails and is only logged by the catch below.
   CustomerFileL.getTextComponent().addFocusListener((FocusListener)scriptIF.getValueListener());
AnswerMachineFileL = new LblFile("file to play on answering machine:",IR.MapDrive);
   AnswerMachineFileL.setNewWidth(200,250);
   AnswerMachineFileL.getTextComponent().addFocusListener((FocusListener)scriptIF.getValueListener());

JPanel p1 = Borders.createBorderPanel(Borders.blackline,proinsets);
   p1.setLayout(new GridLayout(2,1,5,5));
   p1.add(CustomerFileL);
   p1.add(AnswerMachineFileL);

   proPanel.add(p1);
} catch (Exception e) {Util.PS(e);}
}


public
void setValuesToControls()
{
CustomerFileL.setText( IR.AddFilePrefix(m_customer_file) );
AnswerMachineFileL.setText( IR.AddFilePrefix(m_answerMachine_file) );
}


public
void getValuesFromControls()
{
m_customer_file = IR.GetFileNoPrefix(CustomerFileL.getText());
m_answerMachine_file = IR.GetFileNoPrefix(AnswerMachineFileL.getText());
}


public
void SerializeTo(OutputBswEvent out)
throws IOException
{
   try {
      super.SerializeTo(out);
      // Customer path first, then answering-machine path; SerializeFrom reads them in this same
      // order.
      DelphiWriter.WriteString(out,IR.addServerRootPath(m_customer_file).getBytes());
      DelphiWriter.WriteString(out,IR.addServerRootPath(m_answerMachine_file).getBytes());
   } catch (IOException e) {Util.P("Cannot write action: "); throw e;}
}


public
void SerializeFrom(InputBswEvent in)
throws java.io.IOException, java.io.EOFException
{
   try {
      super.SerializeFrom(in);
      // The stored path carries the server root, which is removed here so the field holds the same
      // form that SerializeTo later prefixes again.
      m_customer_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_answerMachine_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
   } catch (EOFException e) { throw e;
            } catch (IOException e) { throw e; } // re-throw the same exception
}


}
