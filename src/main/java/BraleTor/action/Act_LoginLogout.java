/*
 * Edits and stores a login/logout action for a phone call. createProPanel builds three tabs of
 * prompt-file fields. setValuesToControls and getValuesFromControls copy values between those
 * fields and the m_ members. SerializeTo and SerializeFrom write and read the same members in one
 * fixed order, and the embedded GetDigitAndAnnounce handles its own agent-number block. Paths stay
 * bare in the members: a display prefix is added or stripped at the controls, and the server root
 * path is added or stripped at the stream.
 */
package BraleTor.action;

import BraleTor.GetDigitAndAnnounce;
import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class Act_LoginLogout
    extends Act_MainAction implements KeyPadSymboles
{

  /**
   * setValuesToControls runs right after super, so the prompt labels must already exist at this
   * point. Field initializers have run by now, so the fields show the declared defaults, empty
   * file names passed through IR.AddFilePrefix.
   */
  public Act_LoginLogout(int viewMode, IRMenusIF mIF, ScriptIF sIF)
  {
    super(LOGIN_LOGOUT_T, IRImages.login_logout_c, viewMode, mIF, sIF);
    setValuesToControls();
  }

  /**
   * The only component this class adds to proPanel; it holds all three tabs.
   */
  JTabbedPane tabbedPane;

  Font bigFont;

  JScrollPane DetailsSPane;

  JPanel DetailsPanel;

  JPanel panel1;

  JPanel panel2;

  JPanel panelA;

  JPanel panelB;

  JPanel panelC;

  JPanel panelD;

  JPanel panelE;

  JPanel panelF;

  /**
   * Embedded editor for the agent-number step. This class forwards control copying, assign and
   * both serialization directions to it, and its stream block sits between the four digit values
   * and the four result files.
   */
  GetDigitAndAnnounce GetAgentNoTab;

  JLabel LoginL;

  JLabel LoginNoteL;

  JLabel LogoutL;

  JLabel LogoutNoteL;

  /**
   * Editable prompt-file fields for the Details tab. Their text is the file name with IR's display
   * prefix, mapped to and from the m_ prompt members by the two value-copying methods.
   */
  LblFile LoggedInStatusPromptL;

  LblFile LogoutOptionPromptL;

  LblFile LoggedOutStatusPromptL;

  LblFile LoginOptionPromptL;

  JScrollPane GetAgntNoSPane;

  JPanel GetAgntNoPanel;

  JScrollPane ActResultSPane;

  JPanel ActResultPanel;

  JPanel panelK;

  JPanel panelL;

  JPanel panelM;

  JPanel panelN;

  JPanel panel3;

  JPanel panel4;

  JLabel LoginTitL;

  JLabel LogoutTitL;

  JLabel ResultsNoteL;

  /**
   * Result prompts on the Action Results tab, one per m_ result-file member.
   */
  LblFile LoginSuccPromptL;

  LblFile LoginFailPromptL;

  LblFile LogoutSuccPromptL;

  LblFile LogoutFailPromptL;

  /**
   * Builds the tabs on top of the base panel. Details stacks a bordered logged-in box over a
   * bordered logged-out box, Get Agent Number hosts GetAgentNoTab, and Action Results stacks
   * bordered login and logout result boxes above a note. Any exception is printed and swallowed,
   * so controls created after the failing step stay null.
   */
  public void createProPanel()
  {
    super.createProPanel();
    try
    {
      /******************** the tabs features *******************************************/

      tabbedPane = new JTabbedPane();
      bigFont = new Font("Dialog", Font.BOLD, 16);

      DetailsPanel = new JPanel();
      DetailsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      DetailsSPane = new JScrollPane(DetailsPanel);
      LoginL = new JLabel("Logged-In Status");
      LoginL.setFont(bigFont);
      LoggedInStatusPromptL = new LblFile("logged-in status prompt:", IR.MapDrive);
      LoggedInStatusPromptL.setNewWidth(160, 260);
      LogoutOptionPromptL = new LblFile("logout option prompt:", IR.MapDrive);
      LogoutOptionPromptL.setNewWidth(160, 260);
      LoginNoteL = new JLabel("Press 1 To Logout Otherwise HangUp");
      LoginNoteL.setFont(bigFont);

      LogoutL = new JLabel("Logged-Out Status");
      LogoutL.setFont(bigFont);
      LoggedOutStatusPromptL = new LblFile("logged-out status prompt:", IR.MapDrive);
      LoggedOutStatusPromptL.setNewWidth(160, 260);
      LoginOptionPromptL = new LblFile("login option prompt:", IR.MapDrive);
      LoginOptionPromptL.setNewWidth(160, 260);
      LogoutNoteL = new JLabel("Press 1 To Login Otherwise HangUp");
      LogoutNoteL.setFont(bigFont);

      // Each BorderLayout panel here holds one component at NORTH and one at SOUTH, and nesting
      // them stacks three items vertically. For example, panelB shows the title, the logged-in
      // status prompt, then the logout option prompt.
      panelA = new JPanel();
      panelA.setLayout(new BorderLayout(3, 3));
      panelA.add(LoginL, BorderLayout.NORTH);
      panelA.add(LoggedInStatusPromptL, BorderLayout.SOUTH);

      panelB = new JPanel();
      panelB.setLayout(new BorderLayout(3, 3));
      panelB.add(panelA, BorderLayout.NORTH);
      panelB.add(LogoutOptionPromptL, BorderLayout.SOUTH);

      panel1 = Borders.createBorderPanel(Borders.blackline, new Insets(8, 8, 8, 8));
      panel1.setLayout(new BorderLayout(3, 3));
      panel1.add(panelB, BorderLayout.NORTH);
      panel1.add(LoginNoteL, BorderLayout.SOUTH);

      panelC = new JPanel();
      panelC.setLayout(new BorderLayout(3, 3));
      panelC.add(LogoutL, BorderLayout.NORTH);
      panelC.add(LoggedOutStatusPromptL, BorderLayout.SOUTH);

      panelD = new JPanel();
      panelD.setLayout(new BorderLayout(3, 3));
      panelD.add(panelC, BorderLayout.NORTH);
      panelD.add(LoginOptionPromptL, BorderLayout.SOUTH);

      panel2 = Borders.createBorderPanel(Borders.blackline, new Insets(8, 8, 8, 8));
      panel2.setLayout(new BorderLayout(3, 3));
      panel2.add(panelD, BorderLayout.NORTH);
      panel2.add(LogoutNoteL, BorderLayout.SOUTH);

      // panelE holds only panel1, at SOUTH, so that panelF can again pair two items north and
      // south.
      panelE = new JPanel();
      panelE.setLayout(new BorderLayout(3, 3));
      panelE.add(panel1, BorderLayout.SOUTH);

      panelF = new JPanel();
      panelF.setLayout(new BorderLayout(3, 3));
      panelF.add(panelE, BorderLayout.NORTH);
      panelF.add(panel2, BorderLayout.SOUTH);

      DetailsPanel.add(panelF);

      GetAgntNoPanel = new JPanel();
      GetAgntNoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      GetAgntNoSPane = new JScrollPane(GetAgntNoPanel);
      GetAgentNoTab = new GetDigitAndAnnounce(false);
      GetAgntNoPanel.add(GetAgentNoTab);

      ActResultPanel = new JPanel();
      ActResultPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      ActResultSPane = new JScrollPane(ActResultPanel);

      LoginTitL = new JLabel("Login");
      LoginTitL.setFont(bigFont);
      LoginSuccPromptL = new LblFile("success prompt:", IR.MapDrive);
      LoginSuccPromptL.setNewWidth(160, 260);
      LoginFailPromptL = new LblFile("failed prompt:", IR.MapDrive);
      LoginFailPromptL.setNewWidth(160, 260);

      LogoutTitL = new JLabel("Logout");
      LogoutTitL.setFont(bigFont);
      LogoutSuccPromptL = new LblFile("success prompt:", IR.MapDrive);
      LogoutSuccPromptL.setNewWidth(160, 260);
      LogoutFailPromptL = new LblFile("failed prompt:", IR.MapDrive);
      LogoutFailPromptL.setNewWidth(160, 260);
      ResultsNoteL = new JLabel("Note : The call is hanged-up after the result announce");
      ResultsNoteL.setFont(bigFont);

      panelK = new JPanel();
      panelK.setLayout(new BorderLayout(3, 3));
      panelK.add(LoginTitL, BorderLayout.NORTH);
      panelK.add(LoginSuccPromptL, BorderLayout.SOUTH);

      panel3 = Borders.createBorderPanel(Borders.blackline, new Insets(8, 8, 8, 8));
      panel3.setLayout(new BorderLayout(3, 3));
      panel3.add(panelK, BorderLayout.NORTH);
      panel3.add(LoginFailPromptL, BorderLayout.SOUTH);

      panelL = new JPanel();
      panelL.setLayout(new BorderLayout(3, 3));
      panelL.add(LogoutTitL, BorderLayout.NORTH);
      panelL.add(LogoutSuccPromptL, BorderLayout.SOUTH);

      panel4 = Borders.createBorderPanel(Borders.blackline, new Insets(8, 8, 8, 8));
      panel4.setLayout(new BorderLayout(3, 3));
      panel4.add(panelL, BorderLayout.NORTH);
      panel4.add(LogoutFailPromptL, BorderLayout.SOUTH);

      panelM = new JPanel();
      panelM.setLayout(new BorderLayout(3, 3));
      panelM.add(panel3, BorderLayout.NORTH);
      panelM.add(panel4, BorderLayout.SOUTH);

      panelN = new JPanel();
      panelN.setLayout(new BorderLayout(3, 3));
      panelN.add(panelM, BorderLayout.NORTH);
      panelN.add(ResultsNoteL, BorderLayout.SOUTH);

      ActResultPanel.add(panelN);

      // The order of these calls fixes tab indices 0, 1 and 2 for Details, Get Agent Number and
      // Action Results.
      tabbedPane.addTab(" Details ", DetailsSPane);
      tabbedPane.addTab(" Get Agent Number ", GetAgntNoSPane);
      tabbedPane.addTab(" Action Results ", ActResultSPane);

      super.proPanel.add(tabbedPane);
    }

    catch (Exception e)
    {
      Util.PS(e);
    }
  }

  /**
   * These initializers run after the superclass constructor returns and before the constructor
   * body continues. The announce language and the four digit members have no control on any tab;
   * they change only through assign or SerializeFrom.
   */
  int m_announce_lang = -1;
  String m_login_status_propt_file = "";
  String m_logout_option_propt_file = "";
  /**
   * Both states default to 1 as the confirm digit and 2 as the disconnect digit. The note labels
   * are fixed text and do not read these members.
   */
  int m_logout_confirm_digit = 1;
  int m_login_disconnect_digit = 2;

  String m_logout_status_propt_file = "";
  String m_login_option_propt_file = "";
  int m_login_confirm_digit = 1;
  int m_logout_disconnect_digit = 2;

  /**
   * Result-announcement file names, held without the display prefix or the server root path.
   */
  String m_login_success_file = "";
  String m_login_fail_file = "";
  String m_logout_success_file = "";
  String m_logout_fail_file = "";

  /**
   * Casts mc to Act_LoginLogout, so passing any other action type throws ClassCastException.
   * Copies the base state, each m_ setting, and the agent-number settings through
   * GetAgentNoTab.assign. The lines here only set members; the fields change only when
   * setValuesToControls is called.
   */
  protected void assign(Act_MainAction mc)
  {
    super.assign( (Act_LoginLogout) mc);
    m_announce_lang = ( (Act_LoginLogout) mc).m_announce_lang;
    m_login_status_propt_file = ( (Act_LoginLogout) mc).m_login_status_propt_file;
    m_logout_option_propt_file = ( (Act_LoginLogout) mc).m_logout_option_propt_file;
    m_logout_confirm_digit = ( (Act_LoginLogout) mc).m_logout_confirm_digit;
    m_login_disconnect_digit = ( (Act_LoginLogout) mc).m_login_disconnect_digit;
    m_logout_status_propt_file = ( (Act_LoginLogout) mc).m_logout_status_propt_file;
    m_login_option_propt_file = ( (Act_LoginLogout) mc).m_login_option_propt_file;
    m_login_confirm_digit = ( (Act_LoginLogout) mc).m_login_confirm_digit;
    m_logout_disconnect_digit = ( (Act_LoginLogout) mc).m_logout_disconnect_digit;
    GetAgentNoTab.assign( ( (Act_LoginLogout) mc).GetAgentNoTab);
    m_login_success_file = ( (Act_LoginLogout) mc).m_login_success_file;
    m_login_fail_file = ( (Act_LoginLogout) mc).m_login_fail_file;
    m_logout_success_file = ( (Act_LoginLogout) mc).m_logout_success_file;
    m_logout_fail_file = ( (Act_LoginLogout) mc).m_logout_fail_file;

  }

  /**
   * Pushes each file member into its field with IR's prefix added, and GetAgentNoTab refreshes its
   * own controls partway through. This needs the labels from createProPanel to exist.
   */
  public void setValuesToControls()
  {
    LoggedInStatusPromptL.setText(IR.AddFilePrefix(m_login_status_propt_file));
    LogoutOptionPromptL.setText(IR.AddFilePrefix(m_logout_option_propt_file));
    LoggedOutStatusPromptL.setText(IR.AddFilePrefix(m_logout_status_propt_file));
    LoginOptionPromptL.setText(IR.AddFilePrefix(m_login_option_propt_file));
    GetAgentNoTab.setValuesToControls();
    LoginSuccPromptL.setText(IR.AddFilePrefix(m_login_success_file));
    LoginFailPromptL.setText(IR.AddFilePrefix(m_login_fail_file));
    LogoutSuccPromptL.setText(IR.AddFilePrefix(m_logout_success_file));
    LogoutFailPromptL.setText(IR.AddFilePrefix(m_logout_fail_file));

  }

  /**
   * Reverses setValuesToControls by stripping the prefix from each field's text back into the
   * members. The announce language and the digits stay as they are, since no field edits them.
   */
  public void getValuesFromControls()
  {
    m_login_status_propt_file = IR.GetFileNoPrefix(LoggedInStatusPromptL.getText());
    m_logout_option_propt_file = IR.GetFileNoPrefix(LogoutOptionPromptL.getText());
    m_logout_status_propt_file = IR.GetFileNoPrefix(LoggedOutStatusPromptL.getText());
    m_login_option_propt_file = IR.GetFileNoPrefix(LoginOptionPromptL.getText());
    GetAgentNoTab.getValuesFromControls();
    m_login_success_file = IR.GetFileNoPrefix(LoginSuccPromptL.getText());
    m_login_fail_file = IR.GetFileNoPrefix(LoginFailPromptL.getText());
    m_logout_success_file = IR.GetFileNoPrefix(LogoutSuccPromptL.getText());
    m_logout_fail_file = IR.GetFileNoPrefix(LogoutFailPromptL.getText());

  }

  /**
   * Reads in the exact order SerializeTo writes: base data, announce language, four prompt files,
   * four digits, the agent-number block, then four result files. Changing one side without the
   * other shifts every later value. Exceptions pass through unchanged, so on a short stream the
   * members read before the failure keep their new values.
   */
  public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
  {
    try
    {
      super.SerializeFrom(in);
      m_announce_lang = DelphiReader.ReadInteger(in);
      // Prompt order on the stream is logged-in status, logout option, logged-out status, login
      // option, which is not the declaration order. The server root path is removed from each
      // name.
      m_login_status_propt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_logout_option_propt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_logout_status_propt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_login_option_propt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      // Digit order on the stream is logout confirm, login disconnect, login confirm, logout
      // disconnect.
      m_logout_confirm_digit = DelphiReader.ReadInteger(in);
      m_login_disconnect_digit = DelphiReader.ReadInteger(in);
      m_login_confirm_digit = DelphiReader.ReadInteger(in);
      m_logout_disconnect_digit = DelphiReader.ReadInteger(in);
      GetAgentNoTab.SerializeFrom(in);
      m_login_success_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_login_fail_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_logout_success_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_logout_fail_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
    }

    catch (EOFException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
  } //SerializeFrom

  /**
   * Mirrors SerializeFrom, adding the server root path back to each file name. getBytes encodes
   * each name with the platform default charset. Logs a short message before rethrowing any
   * IOException.
   */
  public void SerializeTo(OutputBswEvent out) throws IOException
  {
    try
    {

      super.SerializeTo(out);
      DelphiWriter.WriteInteger(out, m_announce_lang);
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_login_status_propt_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_logout_option_propt_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_logout_status_propt_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_login_option_propt_file).getBytes());
      DelphiWriter.WriteInteger(out, m_logout_confirm_digit);
      DelphiWriter.WriteInteger(out, m_login_disconnect_digit);
      DelphiWriter.WriteInteger(out, m_login_confirm_digit);
      DelphiWriter.WriteInteger(out, m_logout_disconnect_digit);
      GetAgentNoTab.SerializeTo(out);
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_login_success_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_login_fail_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_logout_success_file).getBytes());
      DelphiWriter.WriteString(out, IR.addServerRootPath(m_logout_fail_file).getBytes());
    }

    catch (IOException e)
    {
      Util.P("Cannot write action: ");
      throw e;
    }
  } //SerializeTo
}
