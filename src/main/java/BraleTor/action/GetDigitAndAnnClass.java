package BraleTor.action;

import BraleTor.IR;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.io.EOFException;
import java.io.IOException;

/**
 * Settings for collecting a digit string, with an optional confirming announcement. Fields start
 * at the defaults shown.
 */
public class GetDigitAndAnnClass implements BswSerializable {
  public int m_schema = 10;                  // audio schema number
  public String m_prompt_file = "";          // file name that contains the prompt for collecting string of digits
  public String m_timeout_file = "";         // file name that contains the announcement played on timeout
  public boolean m_var_num_digits = false;   // whether to accept variable number of digits
  public int m_num_digit = 4;                // maximum number of digits to accept
  public int m_terminating_digit = 10;       // terminating digit
  public int m_retries = 1;                  // maximum number of digit error/timeout retries
  public int m_timeout = 5;                  // prompt playback timeout
  public boolean m_announce = false;         // whether to use announcement and feedback to confirm the input
  public String m_announce_file = "";        // file name that contains announcement
  public String m_announce_feedback_file = ""; // file name that contains feedback announcement
  public int m_announce_confirm_digit = 1;   // digit to confirm the input
  public int m_announce_retry_digit = 2;     // digit to reject the input and retry

  public void SerializeTo(OutputBswEvent out) throws IOException {
    try {
      // The field order here is the wire format and must match SerializeFrom exactly. A new field
      // goes in the same place in both methods and in assign.
      DelphiWriter.WriteInteger(out, m_schema);
      // File names are written after IR.addServerRootPath, and SerializeFrom applies
      // IR.RemoveServerRootPath on read, so the wire values and the field values differ by that
      // step. getBytes uses the platform default charset.
      DelphiWriter.WriteString (out, IR.addServerRootPath(m_prompt_file).getBytes());
      DelphiWriter.WriteString (out, IR.addServerRootPath(m_timeout_file).getBytes());
      DelphiWriter.WriteBoolean(out, m_var_num_digits);
      DelphiWriter.WriteInteger(out, m_num_digit);
      DelphiWriter.WriteInteger(out, m_terminating_digit);
      DelphiWriter.WriteInteger(out, m_retries);
      DelphiWriter.WriteInteger(out, m_timeout);
      DelphiWriter.WriteBoolean(out, m_announce);
      DelphiWriter.WriteString (out, IR.addServerRootPath(m_announce_file).getBytes());
      DelphiWriter.WriteString (out, IR.addServerRootPath(m_announce_feedback_file).getBytes());
      DelphiWriter.WriteInteger(out, m_announce_confirm_digit);
      DelphiWriter.WriteInteger(out, m_announce_retry_digit);
    } catch (IOException e) {
      // Logged and rethrown so the caller still sees the failure.
      Util.P("Cannot write GetDigitAndAnnClass: ");
      throw e;
    }
  }
  public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
    try {
      m_schema = DelphiReader.ReadInteger(in);
      // Each file-name field reverses the path step that SerializeTo applies.
      m_prompt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_timeout_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_var_num_digits = DelphiReader.ReadBoolean(in);
      m_num_digit = DelphiReader.ReadInteger(in);
      m_terminating_digit = DelphiReader.ReadInteger(in);
      m_retries = DelphiReader.ReadInteger(in);
      m_timeout = DelphiReader.ReadInteger(in);
      m_announce = DelphiReader.ReadBoolean(in);
      m_announce_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
      m_announce_feedback_file =IR.RemoveServerRootPath( DelphiReader.ReadString(in, false));
      m_announce_confirm_digit = DelphiReader.ReadInteger(in);
      m_announce_retry_digit = DelphiReader.ReadInteger(in);
    } catch (EOFException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }
  /**
   * Copies every field, and a new field must be added here too. String references are shared,
   * which needs no copy because String is immutable.
   */
  public void assign(GetDigitAndAnnClass Source) {
      m_schema=Source.m_schema;
      m_prompt_file=Source.m_prompt_file;
      m_timeout_file=Source.m_timeout_file;
      m_var_num_digits=Source.m_var_num_digits;
      m_num_digit=Source.m_num_digit;
      m_terminating_digit=Source.m_terminating_digit;
      m_retries=Source.m_retries;
      m_timeout=Source.m_timeout;
      m_announce=Source.m_announce;
      m_announce_file=Source.m_announce_file;
      m_announce_feedback_file=Source.m_announce_feedback_file;
      m_announce_confirm_digit=Source.m_announce_confirm_digit;
      m_announce_retry_digit=Source.m_announce_retry_digit;
  }

}
