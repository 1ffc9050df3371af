/*
 * Holds the settings of an announce action: the field to speak, the start and end sound files, and
 * a format (m_format) with its own options for number, digit-by-digit, sequential, date, money and
 * time output. Values move between these fields and a ProPanel_Announce editor through
 * setValuesToControls and getValuesFromControls, and assign copies them between instances.
 * SerializeTo writes the common part and then only the block for the current format. SerializeFrom
 * reads in the same order and checks m_schema to accept older stream layouts. Fields keep file
 * names without a prefix or server root, which are added and removed only at the panel and stream
 * edges.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_Announce;
import BraleTor.IR;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.IOException;

/**
 * Action node with one output connection point whose state is the public fields below; the
 * GenderLanguageList fields are created once in the constructor and later filled in place, never
 * replaced.
 */
public class Act_Announce extends Act_MainAction 
{

	/**
	 * Holds the m_id of the DbCPF_s item chosen in FieldCB; it starts at 1.
	 */
	public int     m_announce_field;
	/**
	 * Starts at -1 and is copied by assign and kept through the stream, but the panel methods here
	 * neither show nor change it.
	 */
	public int     m_announce_language;
	public String  m_start_file;
	public String  m_end_file;
	/**
	 * Index taken from FormatCB; the serialization methods compare it with NumberFrmt,
	 * DigitByDigitFrmt and the other format constants to choose which block to write or read.
	 */
	public int     m_format;
	/**
	 * Single gender value that SerializeFrom fills only from streams with m_schema below 9;
	 * SerializeTo never writes it and writes m_number_lang_gender instead.
	 */
	public int		   m_number_gender;
	public GenderLanguageList m_number_lang_gender;
	public int		   m_number_number_type;
	public int 	   m_number_decimal_place;
	public String  m_number_negative_file;
	/**
	 * True puts the negative-sign file before the spoken number; each *_is_before flag pairs with
	 * the file field just above it.
	 */
	public boolean m_number_negative_is_before;
	public String  m_number_positive_file;
	public boolean m_number_positive_is_before;
	public GenderLanguageList m_DigitByDigit_lang_gender;
	public String  m_digitByDigit_negative_file;
	public boolean m_digitByDigit_negative_is_before;
	public String  m_digitByDigit_positive_file;
	public boolean m_digitByDigit_positive_is_before;
	/**
	 * Like m_number_gender, this is read only from pre-9 streams and is never written back.
	 */
	public int     m_sequential_gender;
	public GenderLanguageList m_sequential_lang_gender;
	public boolean m_date_week_day;
	public int     m_date_date_type;
	public GenderLanguageList m_money_units_lang_gender;
	public GenderLanguageList m_money_subunits_lang_gender;
	public int     m_money_number_type;
	public int     m_money_decimal_place;
	public String  m_money_currency_unit_file;
	public String  m_money_currency_decimal_file;
	public int     m_money_currency_unit_gender;
	public int     m_money_currency_decimal_gender;
	public String  m_money_negative_file;
	public boolean m_money_negative_is_before;
	public String  m_money_positive_file;
	public boolean m_money_positive_is_before;
	public int     m_time_time_type;
	

	public Act_Announce (int vmode, IRMenusIF mIF, ScriptIF sIF)
	{
		// The base constructor receives the type code and icon; the fields are set after it
		// returns, so the defaults below are in place before any assign or SerializeFrom call.
		super(ANNOUNCE_T, IRImages.announce_c, vmode, mIF, sIF);
		isNewPanel = true;
		// Exactly one output connection point, drawn at offset (50,20).
		outCPs = new OutIRCP_s[1];
		outCPs[0] = new OutIRCP_s(0,new Point(50,20));
		m_announce_field     = 1;
		m_announce_language  = -1;
		m_start_file         = "";
		m_end_file           = "";
		m_format             = 0;

		m_number_gender      = 0;
		m_number_lang_gender = new GenderLanguageList();
		m_number_number_type = 0;
		// Both number and money decimal places start at 2. These defaults remain if the panel text
		// later fails to parse.
		m_number_decimal_place  = 2;
		m_number_negative_file  = "";
		m_number_negative_is_before  = false;
		m_number_positive_file       = "";
		m_number_positive_is_before  = false;

		m_DigitByDigit_lang_gender = new GenderLanguageList();
		m_digitByDigit_negative_file      = "";
		m_digitByDigit_negative_is_before = false;
		m_digitByDigit_positive_file      = "";
		m_digitByDigit_positive_is_before = false;

		m_sequential_gender  = 0;
		m_sequential_lang_gender = new GenderLanguageList();

		m_date_week_day      = false;
		m_date_date_type     = 0;

		m_money_units_lang_gender = new GenderLanguageList();
		m_money_subunits_lang_gender = new GenderLanguageList();
		m_money_number_type  = 0;
		m_money_decimal_place        = 2;
		m_money_currency_unit_file   = "";
		m_money_currency_decimal_file = "";
		m_money_currency_unit_gender  = 0;
		m_money_currency_decimal_gender = 0;
		m_money_negative_file        = "";
		m_money_negative_is_before   = false;
		m_money_positive_file        = "";
		m_money_positive_is_before   = false;

		m_time_time_type     = 0;
	}

	public Object clone()
	{
		return super.clone();
	}

	protected void assign(Act_MainAction mc) 
	{
		// mc must be an Act_Announce, or each cast below throws ClassCastException. The base part
		// is copied first, before the announce fields.
		super.assign(mc);
		m_announce_field                 = ((Act_Announce) mc).m_announce_field;
		m_announce_language              = ((Act_Announce) mc).m_announce_language;          
		m_start_file                     = ((Act_Announce) mc).m_start_file;
		m_end_file                       = ((Act_Announce) mc).m_end_file;
		m_format                         = ((Act_Announce) mc).m_format;
		m_number_gender                  = ((Act_Announce) mc).m_number_gender;
		// Lists are copied into this instance's own lists with assign rather than by sharing the
		// reference, so editing one action's list does not change the other's. Strings are shared,
		// which is harmless because they are immutable.
		m_number_lang_gender.assign(((Act_Announce) mc).m_number_lang_gender);
		m_number_number_type             = ((Act_Announce) mc).m_number_number_type;
		m_number_decimal_place           = ((Act_Announce) mc).m_number_decimal_place;
		m_number_negative_file           = ((Act_Announce) mc).m_number_negative_file;
		m_number_negative_is_before      = ((Act_Announce) mc).m_number_negative_is_before;
		m_number_positive_file           = ((Act_Announce) mc).m_number_positive_file;
		m_number_positive_is_before      = ((Act_Announce) mc).m_number_positive_is_before;
		m_DigitByDigit_lang_gender.assign(((Act_Announce) mc).m_DigitByDigit_lang_gender);
		m_digitByDigit_negative_file     = ((Act_Announce) mc).m_digitByDigit_negative_file;
		m_digitByDigit_negative_is_before = ((Act_Announce) mc).m_digitByDigit_negative_is_before;
		m_digitByDigit_positive_file     = ((Act_Announce) mc).m_digitByDigit_positive_file;
		m_digitByDigit_positive_is_before = ((Act_Announce) mc).m_digitByDigit_positive_is_before;
		m_sequential_gender              = ((Act_Announce) mc).m_sequential_gender;
		m_sequential_lang_gender.assign(((Act_Announce) mc).m_sequential_lang_gender);
		m_date_week_day                  = ((Act_Announce) mc).m_date_week_day;
		m_date_date_type                 = ((Act_Announce) mc).m_date_date_type;
		m_money_units_lang_gender.assign(((Act_Announce) mc).m_money_units_lang_gender);
		m_money_subunits_lang_gender.assign(((Act_Announce) mc).m_money_subunits_lang_gender);
		m_money_number_type              = ((Act_Announce) mc).m_money_number_type;
		m_money_decimal_place            = ((Act_Announce) mc).m_money_decimal_place;
		m_money_currency_unit_file       = ((Act_Announce) mc).m_money_currency_unit_file;
		m_money_currency_decimal_file    = ((Act_Announce) mc).m_money_currency_decimal_file;
		m_money_currency_unit_gender     = ((Act_Announce) mc).m_money_currency_unit_gender;
		m_money_currency_decimal_gender  = ((Act_Announce) mc).m_money_currency_decimal_gender;
		m_money_negative_file            = ((Act_Announce) mc).m_money_negative_file;
		m_money_negative_is_before       = ((Act_Announce) mc).m_money_negative_is_before;
		m_money_positive_file            = ((Act_Announce) mc).m_money_positive_file;
		m_money_positive_is_before       = ((Act_Announce) mc).m_money_positive_is_before;
		m_time_time_type                 = ((Act_Announce) mc).m_time_time_type;
	}

	@Override
	public void createProPanel() 
	{
		// When setProPanel() returns true, no new panel is built and the method ends here.
		if (setProPanel()) return;
		try {
			proPanelNew = new ProPanel_Announce();
			addProPanel();
		} catch (Exception e) {
			// Any failure while building or adding the panel is only logged, so callers get no
			// exception and proPanelNew may hold an unusable panel.
			Util.PS(e);
		}
    }

	@Override
	public void setValuesToControls() 
	{
		// The cast needs proPanelNew to be a ProPanel_Announce, as createProPanel makes it, so
		// this must run after that call.
		ProPanel_Announce tmpPP = (ProPanel_Announce) proPanelNew;
		FieldManager.setDbCPFIndex(tmpPP.FieldCB, m_announce_field);
		// File labels show names with the prefix added; getValuesFromControls strips it with
		// GetFileNoPrefix, so the fields round-trip unchanged.
		tmpPP.AnnStartFileL.setText(IR.AddFilePrefix(m_start_file));
		tmpPP.AnnEndFileL.setText(IR.AddFilePrefix(m_end_file));
		tmpPP.FormatCB.setSelectedIndex(m_format);
		tmpPP.NumberGenderLanguageTable.setValues(m_number_lang_gender);
		tmpPP.NumberGenderCB.setSelectedIndex(m_number_gender);
		tmpPP.NumberNumberTypeCB.setSelectedIndex(m_number_number_type);
		tmpPP.NumberDecimalPlaceL.setText(m_number_decimal_place);
		tmpPP.NumberNegativeFileL.setText(IR.AddFilePrefix(m_number_negative_file));
		tmpPP.NumberNegativeIsBeforeCKB.setSelected(m_number_negative_is_before);
		tmpPP.NumberPositiveFileL.setText(IR.AddFilePrefix(m_number_positive_file));
		tmpPP.NumberPositiveIsBeforeCKB.setSelected(m_number_positive_is_before);
		tmpPP.DigitByDigitGenderLanguageTable.setValues(m_DigitByDigit_lang_gender);
		tmpPP.DigitByDigitNegativeFileL.setText(IR.AddFilePrefix(m_digitByDigit_negative_file));
		tmpPP.DigitByDigitNegativeIsBeforeCKB.setSelected(m_digitByDigit_negative_is_before);
		tmpPP.DigitByDigitPositiveFileL.setText(IR.AddFilePrefix(m_digitByDigit_positive_file));
		tmpPP.DigitByDigitPositiveIsBeforeCKB.setSelected(m_digitByDigit_positive_is_before);
		tmpPP.SequentialGenderLanguageTable.setValues(m_sequential_lang_gender);
		tmpPP.DateWeekDayCKB.setSelected(m_date_week_day);
		tmpPP.DateDateTypeCB.setSelectedIndex(m_date_date_type);
		// The money table takes both the units and subunits lists together, and its getValues on
		// the reverse path fills the same pair.
		tmpPP.MoneyGenderLanguageTable.setValues(m_money_units_lang_gender, m_money_subunits_lang_gender);
		tmpPP.MoneyNumberTypeCB.setSelectedIndex(m_money_number_type);
		tmpPP.MoneyDecimalPlaceL.setText(m_money_decimal_place);
		tmpPP.MoneyCurrencyFileL.setText(IR.AddFilePrefix(m_money_currency_unit_file));
		tmpPP.MoneyCurrencyDecFileL.setText(IR.AddFilePrefix(m_money_currency_decimal_file));
		tmpPP.MoneyCurUnitsGenderCB.setSelectedIndex(m_money_currency_unit_gender);
		tmpPP.MoneyCurDecimalGenderCB.setSelectedIndex(m_money_currency_decimal_gender);
		tmpPP.MoneyNegativeFileL.setText(IR.AddFilePrefix(m_money_negative_file));
		tmpPP.MoneyNegativeIsBeforeCKB.setSelected(m_money_negative_is_before);
		tmpPP.MoneyPositiveFileL.setText(IR.AddFilePrefix(m_money_positive_file));
		tmpPP.MoneyPositiveIsBeforeCKB.setSelected(m_money_positive_is_before);
		tmpPP.TimeTimeTypeCB.setSelectedIndex(m_time_time_type);
	}

	@Override
	public void getValuesFromControls() 
	{
		ProPanel_Announce tmpPP = (ProPanel_Announce) proPanelNew;
		// With nothing selected, m_announce_field keeps its previous value instead of being
		// cleared.
		if (tmpPP.FieldCB.getSelectedItem()!=null)
			m_announce_field = ((DbCPF_s)tmpPP.FieldCB.getSelectedItem()).m_id;
		m_start_file = IR.GetFileNoPrefix(tmpPP.AnnStartFileL.getText());
		m_end_file = IR.GetFileNoPrefix(tmpPP.AnnEndFileL.getText());
		m_format   = tmpPP.FormatCB.getSelectedIndex();

		// The table writes into the existing list objects, so references to them held by other
		// code see the new contents.
		tmpPP.NumberGenderLanguageTable.getValues(m_number_lang_gender);
		m_number_gender = tmpPP.NumberGenderCB.getSelectedIndex();
		m_number_number_type = tmpPP.NumberNumberTypeCB.getSelectedIndex();
		try {
			// A bad entry is ignored and the previous value stays: with the value at 2, a text of
			// "" or "2.5" throws NumberFormatException and leaves 2. A negative text such as "-1"
			// parses and is kept as it is.
			m_number_decimal_place = Integer.parseInt(tmpPP.NumberDecimalPlaceL.getText());
		} catch(Exception ex) {
		}
		m_number_negative_file = IR.GetFileNoPrefix(tmpPP.NumberNegativeFileL.getText());  
		m_number_negative_is_before = tmpPP.NumberNegativeIsBeforeCKB.isSelected();
		m_number_positive_file = IR.GetFileNoPrefix(tmpPP.NumberPositiveFileL.getText());  
		m_number_positive_is_before = tmpPP.NumberPositiveIsBeforeCKB.isSelected();

		tmpPP.DigitByDigitGenderLanguageTable.getValues(m_DigitByDigit_lang_gender);
		m_digitByDigit_negative_file      = IR.GetFileNoPrefix(tmpPP.DigitByDigitNegativeFileL.getText());
		m_digitByDigit_negative_is_before = tmpPP.DigitByDigitNegativeIsBeforeCKB.isSelected();
		m_digitByDigit_positive_file      = IR.GetFileNoPrefix(tmpPP.DigitByDigitPositiveFileL.getText());
		m_digitByDigit_positive_is_before = tmpPP.DigitByDigitPositiveIsBeforeCKB.isSelected();

		tmpPP.SequentialGenderLanguageTable.getValues(m_sequential_lang_gender);

		m_date_week_day                  = tmpPP.DateWeekDayCKB.isSelected();
		m_date_date_type                 = tmpPP.DateDateTypeCB.getSelectedIndex();
		tmpPP.MoneyGenderLanguageTable.getValues(m_money_units_lang_gender, m_money_subunits_lang_gender);
		m_money_number_type              = tmpPP.MoneyNumberTypeCB.getSelectedIndex();
		try {
			m_money_decimal_place        = Integer.parseInt(tmpPP.MoneyDecimalPlaceL.getText());
		} catch(Exception ex) {
		}
		m_money_currency_unit_file       = IR.GetFileNoPrefix(tmpPP.MoneyCurrencyFileL.getText()); 
		m_money_currency_decimal_file    = IR.GetFileNoPrefix(tmpPP.MoneyCurrencyDecFileL.getText());
		// Both currency gender combos are read into fields here, although only the schema 7–8
		// reading path and assign use those fields.
		m_money_currency_unit_gender     = tmpPP.MoneyCurUnitsGenderCB.getSelectedIndex();
		m_money_currency_decimal_gender  = tmpPP.MoneyCurDecimalGenderCB.getSelectedIndex();	
		m_money_negative_file            = IR.GetFileNoPrefix(tmpPP.MoneyNegativeFileL.getText());
		m_money_negative_is_before       = tmpPP.MoneyNegativeIsBeforeCKB.isSelected();
		m_money_positive_file            = IR.GetFileNoPrefix(tmpPP.MoneyPositiveFileL.getText());
		m_money_positive_is_before       = tmpPP.MoneyPositiveIsBeforeCKB.isSelected();
		m_time_time_type                 = tmpPP.TimeTimeTypeCB.getSelectedIndex();
	}

	@Override 
	public void SerializeTo(OutputBswEvent out) 
	throws IOException
	{
		try {
			// The base part goes first. SerializeFrom reads in the same order, so any change to
			// the order or count of writes here must be made there too.
			super.SerializeTo(out);
			DelphiWriter.WriteInteger(out, m_announce_field);
			DelphiWriter.WriteInteger(out, m_announce_language);
			// File names are written with the server root path added and converted with the
			// platform default charset by getBytes(); SerializeFrom strips the root again.
			DelphiWriter.WriteString(out, IR.addServerRootPath(m_start_file).getBytes());
			DelphiWriter.WriteString(out, IR.addServerRootPath(m_end_file).getBytes());
			DelphiWriter.WriteInteger(out, m_format);
			// Only the block for the current format follows. If m_format matches no constant,
			// nothing is written after the format integer.
			if (m_format == NumberFrmt) // number
			{
				m_number_lang_gender.SerializeTo(out);
				DelphiWriter.WriteInteger(out, m_number_number_type);
				DelphiWriter.WriteInteger(out, m_number_decimal_place);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_number_negative_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_number_negative_is_before);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_number_positive_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_number_positive_is_before);
			} else if (m_format == DigitByDigitFrmt) // digit by digit
			{
				m_DigitByDigit_lang_gender.SerializeTo(out);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_digitByDigit_negative_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_digitByDigit_negative_is_before);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_digitByDigit_positive_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_digitByDigit_positive_is_before);
			} else if (m_format == SequentialFrmt) // sequential
			{
				m_sequential_lang_gender.SerializeTo(out);		
			} else if (m_format == DateFrmt) // date
			{
				DelphiWriter.WriteBoolean(out, m_date_week_day);
				DelphiWriter.WriteInteger(out, m_date_date_type);
			} else if (m_format == MoneyFrmt) // money
			{
				// The money block order is: number type, decimal place, unit file, decimal file,
				// units list, subunits list, then the negative and positive file/flag pairs. This
				// is the schema 9 layout that SerializeFrom expects.
				DelphiWriter.WriteInteger(out, m_money_number_type);
				DelphiWriter.WriteInteger(out, m_money_decimal_place);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_money_currency_unit_file).getBytes());
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_money_currency_decimal_file).getBytes());
				m_money_units_lang_gender.SerializeTo(out);
				m_money_subunits_lang_gender.SerializeTo(out);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_money_negative_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_money_negative_is_before);
				DelphiWriter.WriteString( out, IR.addServerRootPath(m_money_positive_file).getBytes());
				DelphiWriter.WriteBoolean(out, m_money_positive_is_before);
			} else if (m_format == TimeFrmt) // time
			{
				DelphiWriter.WriteInteger(out, m_time_time_type);
			}
		} catch (IOException e) {
			// The error is logged and then rethrown, so the caller still sees the failed write.
			Util.P("Cannot write action: ");
			throw e;
		}	
	}

	@Override 
	public void SerializeFrom(InputBswEvent in) 
	throws IOException, java.io.EOFException 
	{
		try {			
			// Every m_schema test below uses the value m_schema holds once the base part has been
			// read.
			super.SerializeFrom(in);
			m_announce_field  = DelphiReader.ReadInteger(in);
			m_announce_language = DelphiReader.ReadInteger(in);
			m_start_file        = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_end_file          = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_format            = DelphiReader.ReadInteger(in);
			if (m_format == NumberFrmt) // number
			{
				// From schema 9 a gender/language list is read. Before that a single integer goes
				// into m_number_gender, and m_number_lang_gender keeps what it held. A schema 8
				// number block reads int, int, int, string, boolean, string, boolean.
				if (m_schema>=9) m_number_lang_gender.SerializeFrom(in);
				else m_number_gender   = DelphiReader.ReadInteger(in);
				m_number_number_type   = DelphiReader.ReadInteger(in);
				m_number_decimal_place = DelphiReader.ReadInteger(in);
				m_number_negative_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_number_negative_is_before = DelphiReader.ReadBoolean(in);
				m_number_positive_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_number_positive_is_before = DelphiReader.ReadBoolean(in);
			} else if (m_format == DigitByDigitFrmt) // digit by digit
			{
				// Streams before schema 9 hold no gender data for digit-by-digit output, so the
				// list keeps its current contents.
				if (m_schema>=9) m_DigitByDigit_lang_gender.SerializeFrom(in);
				m_digitByDigit_negative_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_digitByDigit_negative_is_before = DelphiReader.ReadBoolean(in);
				m_digitByDigit_positive_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_digitByDigit_positive_is_before = DelphiReader.ReadBoolean(in);
			} else if (m_format == SequentialFrmt) // sequential
			{
				// As with numbers, either the list (schema 9 and up) or one integer into
				// m_sequential_gender is read, never both.
				if (m_schema>=9)
					m_sequential_lang_gender.SerializeFrom(in);
				else m_sequential_gender = DelphiReader.ReadInteger(in);
			} else if (m_format == DateFrmt) // date
			{
				m_date_week_day      = DelphiReader.ReadBoolean(in);
				m_date_date_type     = DelphiReader.ReadInteger(in);
			} else if (m_format == MoneyFrmt) // money
			{
				m_money_number_type  = DelphiReader.ReadInteger(in);
				m_money_decimal_place = DelphiReader.ReadInteger(in);
				m_money_currency_unit_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				// Streams before schema 6 have no decimal currency file, so the field keeps its
				// earlier value, which is "" for a newly built action.
				if (m_schema>=6)
				m_money_currency_decimal_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				if (m_schema>=9)
				{
					m_money_units_lang_gender.SerializeFrom(in);
					m_money_subunits_lang_gender.SerializeFrom(in);
				}
				// Only schema 7 and 8 carry the two gender integers. A schema 8 money block reads:
				// type, decimals, unit file, decimal file, unit gender, decimal gender, then the
				// two file/flag pairs. Schema 9 reads the two lists at that point instead.
				if ((m_schema>=7) && (m_schema<9))
				{
					m_money_currency_unit_gender     = DelphiReader.ReadInteger(in);
					m_money_currency_decimal_gender  = DelphiReader.ReadInteger(in);
				}
				m_money_negative_file       = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_money_negative_is_before  = DelphiReader.ReadBoolean(in);
				m_money_positive_file       = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
				m_money_positive_is_before  = DelphiReader.ReadBoolean(in);
			} else if (m_format == TimeFrmt) // time
			{
				m_time_time_type            = DelphiReader.ReadInteger(in);
			}
		} catch (java.io.EOFException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

}
