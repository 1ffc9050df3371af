/*
 * Keeps an in-memory registry of SQL query records and the scripts that use them. Each record
 * holds an id, name, multiple flag, owning script id and name, and statement. A reference table
 * records which scripts use which query, and a combo-box model lists the queries flagged as
 * multiple under labels of the form "name [ used at: script ]". Most methods that take a script id
 * first pass it through getMainScriptId, so a derived id and its main id compare equal. The delete
 * checks collect the referring scripts into a temporary counting table, which
 * CheckForDeleteScriptId or getErrorString turns into text and then clears.
 */
package BraleTor;

import JavaUtils.struct.IName_s;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class SQLQueryManager
{
	/**
	 * Combo-box model that lists only queries whose m_multiple flag is set. AddSQLQuery,
	 * SetSqlQueryIsMultiple, DeleteSQLQuery and DeleteScriptQueries keep it in step with
	 * m_SQLQueries.
	 */
	private SQLQueryModel m_SQLQueryModel = new SQLQueryModel(this);
	SQLQueries m_SQLQueries = new SQLQueries();
	QueryScriptRefTable m_QueryScriptRefTable = new QueryScriptRefTable(this); 
	/**
	 * Scratch table filled by CheckForDeleteQueryId and CheckForDeleteScriptId. It counts how
	 * often each referring script was found, and its entries remain until getErrorString or
	 * CheckForDeleteScriptId reads and clears it.
	 */
	ScriptIdNameNumberTable m_tmpScriptsListUtilTable = new ScriptIdNameNumberTable(this); 
	/**
	 * Highest query id known so far. AddNewBlankSQLQuery gives a new query the id m_max_id+1, and
	 * AddSQLQuery raises this value to cover any loaded id.
	 */
	int m_max_id; 

	public
	SQLQueryManager()
	{
	}

	/**
	 * Empties all four collections and resets the id counter, so the manager can be loaded again
	 * from scratch.
	 */
	public void Init()
	{
		m_SQLQueryModel.removeAllElements();
		m_SQLQueries.clear();
		m_QueryScriptRefTable.clear();
		m_tmpScriptsListUtilTable.clear();
		m_max_id = 0;
	}

	/**
	 * Returns null when id m_max_id+1 is already taken. The name check passes that unused id, so
	 * every existing query counts as a clash. For example, if "SQL Query 1" and "SQL Query 2"
	 * exist, the loop settles on "SQL Query 3". The new query starts with m_multiple false, so it
	 * is not added to the combo model.
	 */
	public SQLQuery AddNewBlankSQLQuery()
	{
		if( FindSqlQueryIndex(m_max_id+1) == -1 )
		{
			String newQueryName;
			int indexQueryName = 1;
			newQueryName = "SQL Query ".concat(String.valueOf(indexQueryName));

			while( IsSqlQueryNameExist( m_max_id+1, newQueryName) )
			{
				 newQueryName = "SQL Query ".concat(String.valueOf(++indexQueryName));
			}

			m_max_id++;
			SQLQuery query = new SQLQuery(m_max_id);
			query.m_name = newQueryName;
			m_SQLQueries.AddNew(query);
			return(query);
		}
		return(null);
	}

	/**
	 * Rejects the record only when an existing query has both the same id and the same name. An
	 * entry goes into the combo model only for multiple queries, and m_max_id is raised so later
	 * blank queries get higher ids.
	 */
	public boolean AddSQLQuery( int query_id, String query_name, boolean is_multiple, 
		int ScriptId, String ScriptName, String query_statement )
	{
		ScriptId = getMainScriptId(ScriptId);
		
		if( !IsSqlQueryIdOrNameExist(query_id, query_name) )
		{
			SQLQuery query = new SQLQuery(query_id);
			query.m_name = query_name;
			query.m_multiple = is_multiple;
			query.m_script_id = ScriptId; 
			query.m_script_name = ScriptName;
			query.m_sql_statement = query_statement;
			m_SQLQueries.add(query);
			if (is_multiple) m_SQLQueryModel.add(query_id,query_name,ScriptName);
			if (m_max_id < query_id) m_max_id = query_id;
			return(true); 
		}
		return(false);
	}

	/**
	 * m_max_id drops by one only when the highest id is deleted. For example, with ids 1 to 5,
	 * deleting 5 leaves m_max_id at 4, so the next blank query gets id 5 again. References to the
	 * query in m_QueryScriptRefTable are left untouched.
	 */
	public boolean DeleteSQLQuery( int id)
	{
		int index = FindSqlQueryIndex(id);
		if( index != -1 )
		{
			m_SQLQueries.remove(index);
			m_SQLQueryModel.removeSqlQuery(id);
			if (m_max_id == id) m_max_id--;
			return(true); 
		}
		return(false);
	}
	
	public void DeleteScriptQueries( int script_id )
	{
		script_id = getMainScriptId(script_id);

		// After a removal, i-- makes the next pass look at the element that moved into the freed
		// index.
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			SQLQuery tmpSQLq = (SQLQuery)(m_SQLQueries.elementAt(i));
			if( tmpSQLq.m_script_id == script_id )
			{
				m_SQLQueryModel.removeSqlQuery(tmpSQLq.m_id);
				m_SQLQueries.remove(tmpSQLq);
				i--;
			}
		}
	}
	
	public boolean SetSqlQueryName( int id, String new_name )
	{
		int index = FindSqlQueryIndex(id);
		if( index != -1 )
		{
			// IsSqlQueryNameExist skips the query's own id, so giving a query its current name
			// again succeeds. The name is compared case-sensitively.
			if(IsSqlQueryNameExist(id, new_name))
				return(false); 
			
			((SQLQuery)(m_SQLQueries.elementAt(index))).m_name = new_name;
			m_SQLQueryModel.SetSqlQueryName(id,new_name);
			
			return(true); 
		}
		return(false);
	}

	public boolean SetSqlQueryStatement(int id, String statement)
	{
		int index = FindSqlQueryIndex(id);
		if( index != -1 )
		{
			((SQLQuery)(m_SQLQueries.elementAt(index))).m_sql_statement = statement;
			return(true); 
		}
		return(false);
	}

	public boolean SetSqlQueryIsMultiple(int id, boolean is_multiple)
	{
		int index = FindSqlQueryIndex(id);
		if( index != -1 )
		{
			SQLQuery tmpSQLQuery = ((SQLQuery)(m_SQLQueries.elementAt(index)));
			tmpSQLQuery.m_multiple = is_multiple;
			// The model's add ignores an id it already lists, so setting true twice does not
			// duplicate the entry.
			if( is_multiple )
				m_SQLQueryModel.add(id,tmpSQLQuery.m_name,tmpSQLQuery.m_script_name);
			else
				m_SQLQueryModel.removeSqlQuery(id);
			return(true); 
		}
		return(false);
	}

	public void setScriptIdAndName(int query_id, int script_id, String script_name)
	{
		script_id = getMainScriptId(script_id);
		
		int index = FindSqlQueryIndex(query_id);
		if( index != -1 )
		{
			SQLQuery tmpSQLq = (SQLQuery)(m_SQLQueries.elementAt(index));
			tmpSQLq.m_script_id = script_id;
			// ScriptNameChanged relabels every query owned by the script, this one included, and
			// also updates the name stored in matching references.
			ScriptNameChanged(script_id, script_name);
		}
	}

	public int FindSqlQueryIndex(int id)
	{
		// -1 means "no query" and is never looked up. Otherwise the method returns the position in
		// m_SQLQueries, not the id.
		if( id == -1 ) return(-1);
		
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			SQLQuery tmpSQLq = (SQLQuery)(m_SQLQueries.elementAt(i));
			if( tmpSQLq.m_id == id ) return(i);
		}
		return(-1);
	}

	/**
	 * True only if a query with a different id already uses this exact name.
	 */
	public boolean IsSqlQueryNameExist( int query_id, String query_name )
	{
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			if( ((SQLQuery)(m_SQLQueries.elementAt(i))).m_name.equals(query_name) && 
				((SQLQuery)(m_SQLQueries.elementAt(i))).m_id != query_id) return(true);
		}
		return(false);
	}
	
	public boolean IsSqlQueryIdOrNameExist( int query_id, String query_name )
	{
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			if( ((SQLQuery)(m_SQLQueries.elementAt(i))).m_name.equals(query_name) && 
				((SQLQuery)(m_SQLQueries.elementAt(i))).m_id == query_id) return(true);
		}
		return(false);
	}

	public String getSqlQueryStatement(int query_id)
	{
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			if (((SQLQuery)(m_SQLQueries.elementAt(i))).m_id == query_id)
				return( ((SQLQuery)(m_SQLQueries.elementAt(i))).m_sql_statement );
		}
		// An unknown id yields an empty string rather than null, and getSqlQueryScriptName does
		// the same.
		return("");
	}

	/**
	 * Reads and clears the scratch table. For example, if a query is referenced twice from script
	 * A and once from B, the result is "SQL Query is used at: A [x2], B". If nothing was
	 * collected, the result is "".
	 */
	public String getErrorString()
	{
		String err_str = "";

		String rec_str = m_tmpScriptsListUtilTable.getRecordsString();
		if (!rec_str.equals("")) err_str = "SQL Query is used at: ".concat(rec_str);
		m_tmpScriptsListUtilTable.clear();
		return(err_str);
	}

	public String getSqlQueryScriptName(int query_id)
	{
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			if (((SQLQuery)(m_SQLQueries.elementAt(i))).m_id == query_id)
				return( ((SQLQuery)(m_SQLQueries.elementAt(i))).m_script_name );
		}
		return("");
	}

	public void SetSqlMultipleRecQueriesToComponent( JComponent comp )
	{
		// Components other than a JComboBox are ignored.
		if( comp instanceof JComboBox )
			((JComboBox)comp).setModel(m_SQLQueryModel);
	}

	public void SetSelectedQueryToComponent( JComponent comp, int query_id )
	{
		if( comp instanceof JComboBox )
		{
			((JComboBox)comp).setSelectedIndex(-1);
			for( int i=0; i < ((JComboBox)comp).getItemCount(); i++ )
			{
				if( ((IName_s)(((JComboBox)comp).getItemAt(i))).num == query_id )
				{
					((JComboBox)comp).setSelectedIndex(i);
					return;
				}
			}
		}
	}

	public IName_s GetSelectedQueryOfComponent( JComponent comp )
	{
		if( comp instanceof JComboBox )
		{
			if( ((JComboBox)comp).getSelectedIndex() == -1 )
				return(null);

			// The returned pair holds the selected query id and its SQL statement, not the display
			// label shown in the combo box.
			return( new IName_s( 
				((IName_s)(((JComboBox)comp).getSelectedItem())).num,
				getSqlQueryStatement(((IName_s)(((JComboBox)comp).getSelectedItem())).num) )
				 );
		}
		return(null);
	}

	/**
	 * For each query owned by the normalized script, every reference to that query is added to the
	 * scratch table. If any were found, the text lists those scripts, for example "SQL Query is
	 * used at: X, Y [x2]", and the table is cleared. An empty string means no query of the script
	 * is referenced.
	 */
	public String CheckForDeleteScriptId( int script_id )
	{
		SQLQuery tmpSQLq;
		QueryScriptRef tmpQSR;
		String error_String = "";

		script_id = getMainScriptId(script_id);
		
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			tmpSQLq = (SQLQuery)(m_SQLQueries.elementAt(i));
			if( tmpSQLq.m_script_id == script_id )
			{
				for( int j=0; j < m_QueryScriptRefTable.size(); j++ )
				{
					tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(j));
					if( tmpQSR.m_sql_query_id == tmpSQLq.m_id )
					{
						if( error_String.equals("") )
							error_String = "SQL Query is used at: ";

						m_tmpScriptsListUtilTable.SetNewNumber(
						tmpQSR.m_ref_script_id, tmpQSR.m_ref_script_name);
					}
				}
			}
		}
		if( !error_String.equals("") )
		{
			error_String += m_tmpScriptsListUtilTable.getRecordsString();
			m_tmpScriptsListUtilTable.clear();
		}
		
		return(error_String);
	}

	public boolean AddNewQueryRefScript(int query_id, int ref_script_id, String ref_script_name)
	{
		ref_script_id = getMainScriptId(ref_script_id);
		// AddNewRef appends without checking for an existing identical pair, so the same reference
		// can be stored twice.
		return(m_QueryScriptRefTable.AddNewRef(query_id,ref_script_id,ref_script_name));
	}

	public boolean ChangeQueryRefScript(int old_query_id, int new_query_id, int ref_script_id)
	{
		ref_script_id = getMainScriptId(ref_script_id);
		
		QueryScriptRef tmpQSR;
		for( int i=0; i < m_QueryScriptRefTable.size(); i++ )
		{
			tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(i));
			// Only the first reference matching both ids is redirected, and only the query id
			// changes.
			if( tmpQSR.m_sql_query_id == old_query_id )
				if( tmpQSR.m_ref_script_id == ref_script_id )
				{
					tmpQSR.m_sql_query_id = new_query_id;
					return(true);
				}
		}
		return(false);
	}

	public boolean RemoveQueryRefScript(int query_id, int ref_script_id)
	{
		ref_script_id = getMainScriptId(ref_script_id);
		
		QueryScriptRef tmpQSR;
		for( int i=0; i < m_QueryScriptRefTable.size(); i++ )
		{
			tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(i));
			// Only the first matching reference is removed.
			if( tmpQSR.m_sql_query_id == query_id )
				if( tmpQSR.m_ref_script_id == ref_script_id )
				{
					m_QueryScriptRefTable.removeElementAt(i);
					return(true);
				}
		}
		return(false);
	}

	public void RemoveRefScript(int ref_script_id)
	{
		ref_script_id = getMainScriptId(ref_script_id);
		
		QueryScriptRef tmpQSR;
		for( int i=0; i < m_QueryScriptRefTable.size(); i++ )
		{
			tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(i));
			if( tmpQSR.m_ref_script_id == ref_script_id )
			{
				m_QueryScriptRefTable.removeElementAt(i);
				// Steps back so the element shifted into index i is also checked, which removes
				// every reference from that script.
				i--;
			}
		}
	}

	/**
	 * Returns true when no reference uses the query. Otherwise the referring scripts are added to
	 * the scratch table for a later getErrorString, which both formats and clears them.
	 */
	public boolean CheckForDeleteQueryId( int query_id )
	{
		QueryScriptRef tmpQSR;

		boolean flag = true;
		for( int i=0; i < m_QueryScriptRefTable.size(); i++ )
		{
			tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(i));
			if( tmpQSR.m_sql_query_id == query_id )
			{
				m_tmpScriptsListUtilTable.SetNewNumber(
					tmpQSR.m_ref_script_id, tmpQSR.m_ref_script_name);
				flag = false;
			}
		}
		return(flag);
	}

	public void ScriptNameChanged( int script_id, String script_name)
	{
		script_id = getMainScriptId(script_id);
		
		for( int i=0; i < m_SQLQueries.size(); i++ )
		{
			if( ((SQLQuery)(m_SQLQueries.elementAt(i))).m_script_id == script_id )
			{
				SQLQuery tmpSqlQuery = (SQLQuery)(m_SQLQueries.elementAt(i));
				tmpSqlQuery.m_script_name = script_name;
				// changeName ignores ids that are not in the model, so queries that are not
				// multiple only get their stored script name updated.
				m_SQLQueryModel.changeName(tmpSqlQuery.m_id, tmpSqlQuery.m_name + 
					" [ used at: " + tmpSqlQuery.m_script_name + " ]" );
			}
		}
		
		QueryScriptRef tmpQSR; 
		for ( int i=0; i<m_QueryScriptRefTable.size(); i++)
		{
			tmpQSR = (QueryScriptRef)(m_QueryScriptRefTable.elementAt(i));
			if( tmpQSR.m_ref_script_id == script_id ) 
			{
				tmpQSR.m_ref_script_name = script_name; 
			}
		}
	}

	/**
	 * Adds to the model regardless of the query's m_multiple flag. Ids already listed are ignored.
	 */
	public void addQueryToModel(int query_id, String query_name, String ScriptName)
	{ m_SQLQueryModel.add(query_id,query_name,ScriptName); }
	
	// ids of 10000 and above are mapped to their main script id
	public static
	int getMainScriptId(int script_id)
	{ return(script_id < GCCSDefs.VIRTUAL_OFFSET ? script_id : script_id / GCCSDefs.VIRTUAL_OFFSET); } 

	/**
	 * Inner class, so instances belong to a manager. m_script_id stays -1 until a script is
	 * assigned.
	 */
	public
	class SQLQuery 
	{
		public int m_id;	
		public String m_name;
		public boolean m_multiple;

		public int m_script_id;
		public String m_script_name;
		public String m_sql_statement;

		public
		SQLQuery(int id)
		{
			m_id = id;
			m_name = "";
			m_multiple = false;
			m_script_id = -1;
			m_script_name = "";
			m_sql_statement = "";
		}

		/**
		 * Copies every field from Source. A null source leaves this object unchanged.
		 */
		public void Assign(SQLQuery Source)
		{
			if(Source != null)
			{
				m_id = Source.m_id;
				m_name = Source.m_name;
				m_multiple = Source.m_multiple;
				m_script_id = Source.m_script_id;
				m_script_name = Source.m_script_name;
				m_sql_statement = Source.m_sql_statement;
			}
		}
			
	}

	/**
	 * Raw Vector of SQLQuery records. Assign adds the same objects held by Source, so both lists
	 * share those records.
	 */
	public
	class SQLQueries extends Vector
	{
		public
		SQLQueries()
		{
			
		}

		public void Assign(SQLQueries Source)
		{
			if(Source != null)
			{
				clear();
				for(int i=0; i<Source.size(); i++ )
					add(Source.elementAt(i));
			}
		}

		public boolean AddNew(SQLQuery query)
		{
			add(query);
			return(true);
		}
	}

	/**
	 * One reference meaning that script m_ref_script_id uses query m_sql_query_id, with the
	 * script's name stored for messages.
	 */
	public
	class QueryScriptRef extends Vector
	{
		public int m_sql_query_id;
		public int m_ref_script_id;
		public String m_ref_script_name; 

		public
		QueryScriptRef(int query_id, int ref_script_id, String ref_script_name)
		{
			m_sql_query_id = query_id;
			m_ref_script_id = ref_script_id;
			m_ref_script_name = ref_script_name;
		}

		public void Assign(QueryScriptRef Source)
		{
			if(Source != null)
			{
				m_sql_query_id = Source.m_sql_query_id;
				m_ref_script_id = Source.m_ref_script_id;
				m_ref_script_name =  Source.m_ref_script_name;
			}
		}

	}

	/**
	 * Static table that holds its owner so it can create the inner QueryScriptRef instances
	 * through owner.new.
	 */
	public static
	class QueryScriptRefTable extends Vector
	{
		private final SQLQueryManager owner;
	
		public
		QueryScriptRefTable(SQLQueryManager owner)
		{ this.owner = owner; }

		public void Assign(QueryScriptRefTable Source)
		{
			if(Source != null)
			{
				clear();
				for(int i=0; i<Source.size(); i++ )
					add((QueryScriptRef)Source.elementAt(i));
			}
		}

		public boolean AddNewRef(int query_id, int ref_script_id, String ref_script_name)
		{
			QueryScriptRef query = owner.new QueryScriptRef(query_id, ref_script_id, ref_script_name);
			add(query);
			return(true);
		}
	}

	/**
	 * number counts how many times this script was recorded by
	 * ScriptIdNameNumberTable.SetNewNumber.
	 */
	public
	class ScriptIdNameNumber
	{
		int script_id;
		String script_name; 
		int number; 

		public ScriptIdNameNumber(int script_id, String script_name, int number )
		{
			this.script_id = script_id;
			this.script_name = script_name; 
			this.number = number; 
		}

	}

	public static
	class ScriptIdNameNumberTable extends Vector
	{
		private final SQLQueryManager owner;
	
		public
		ScriptIdNameNumberTable(SQLQueryManager owner)
		{ this.owner = owner; }
		
		private boolean AddNew(int script_id, String script_name)
		{
			ScriptIdNameNumber rec = owner.new ScriptIdNameNumber( script_id, script_name, 1);
			add(rec);
			return(true);
		}
		
		/**
		 * Increments the count of an existing script id, or appends the script with a count of 1.
		 * For a known id the name from the first insertion is kept.
		 */
		public void SetNewNumber(int script_id, String script_name)
		{
			boolean found = false; 
			for( int i=0; i<size(); i++ )
			{
				ScriptIdNameNumber rec = (ScriptIdNameNumber)elementAt(i);
				if( rec.script_id == script_id )
				{
					rec.number++; 
					found = true; 
					break;
				}
			}
			if( !found ) AddNew(script_id, script_name);
		}
		
		/**
		 * Joins the names with ", " and adds " [xN]" when N is greater than 1. For example,
		 * records (A,1) and (B,3) give "A, B [x3]". An empty table gives "".
		 */
		public String getRecordsString()
		{
			String str = "";
			for( int i=0; i<size(); i++ )
			{
				ScriptIdNameNumber rec = (ScriptIdNameNumber)elementAt(i);
				if( !str.equals("") ) str += ", ";
				str += String.valueOf(rec.script_name);
				if( rec.number > 1 ) str += " [x" + rec.number + "]";
			}
			return(str);
		}
	}

	/**
	 * Combo-box model of IName_s items whose num is a query id and whose name is the display
	 * label.
	 */
	public static
	class SQLQueryModel extends AbstractListModel implements ComboBoxModel
	{
		private Vector objects;
		private Object selectedObject;
		private final SQLQueryManager owner; 
	
		public
		SQLQueryModel(SQLQueryManager owner)
		{
			this.owner = owner;
			objects = new Vector();
		}

		public void setSelectedItem(Object anObject)
		{
 			selectedObject = anObject;
			// The -1,-1 range marks a selection change rather than a change to the list items. The
			// object is stored without checking whether it is in the list.
			fireContentsChanged(this, -1, -1);
		}

 		public Object getSelectedItem()
		{ return selectedObject; }

		public int getSize()		
		{ return objects.size(); }

		/**
		 * Indexes out of range return null instead of throwing.
		 */
		public Object getElementAt(int index)
		{
			if(index >= 0 && index < objects.size())
				return objects.elementAt(index);
		 	else return null;
		}

		public void removeAllElements()
		{
	        int firstIndex = 0;
    	    // The range is computed before clearing, because after removeAllElements the size is
    	    // 0. An empty list reports the interval 0..0.
    	    int lastIndex = objects.size() == 0 ? firstIndex : objects.size() - 1;

			objects.removeAllElements();
			selectedObject = null;

    	    fireIntervalRemoved(this, firstIndex, lastIndex);
		}
		
		public void removeSqlQuery(int query_id)
		{
			for( int i=0; i<objects.size(); i++ )
			{
				if( ((IName_s)objects.elementAt(i)).num == query_id )
				{
					objects.remove(i);
					fireIntervalRemoved(this, i, i);
				}
			}
		}
		
		public int getSqlQueryIndex( int query_id )
		{
			for( int i=0; i<objects.size(); i++ )
			{
				if( ((IName_s)objects.elementAt(i)).num == query_id )
					return( i );
			}
			return( -1 );
		}

		/**
		 * Example: add(7, "Orders", "Main") lists the label "Orders [ used at: Main ]". An id
		 * already present is ignored.
		 */
		public void add(int query_id, String query_name, String ScriptName)
		{
			if( getSqlQueryIndex(query_id) == -1 )
			{
				objects.add( new IName_s( query_id, query_name + 
					" [ used at: " + ScriptName + " ]" ));
				fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
			}
		}
		
		public void SetSqlQueryName(int id, String new_name)
		{
			for( int i=0; i<objects.size(); i++ )
			{
				if( ((IName_s)objects.elementAt(i)).num == id )
				{
					((IName_s)objects.elementAt(i)).name =
						(new_name + " [ used at: " + 
						owner.getSqlQueryScriptName(id)+ " ]");
					fireContentsChanged(this, i, i);
					break;
				}
			}
		}
		
		/**
		 * Stores new_name as the whole label, so the caller must include the " [ used at: ... ]"
		 * suffix itself.
		 */
		public void changeName(int query_id, String new_name)
		{
			for( int i=0; i<objects.size(); i++ )
			{
				if( ((IName_s)objects.elementAt(i)).num == query_id )
				{
					((IName_s)objects.elementAt(i)).name = new_name;
					fireContentsChanged(this, i, i);
					break;
				}
			}
		}

	}

}
