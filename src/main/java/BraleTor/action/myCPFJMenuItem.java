/*
 * Makes a menu item that carries a DbCPF_s record. It keeps a new DbCPF_s filled by assign from
 * the record passed in, not the passed object itself. With the no-argument constructor, the record
 * is null.
 */
package BraleTor.action;

import JavaUtils.struct.DbCPF_s;

import javax.swing.JMenuItem;

public class myCPFJMenuItem extends JMenuItem
  {
//~ Instance fields ------------------------------------------------------------
 private DbCPF_s	CPFdbObj;

//~ Constructors ---------------------------------------------------------------
  public myCPFJMenuItem() { super();}
  public myCPFJMenuItem(String text, DbCPF_s CPFobj)
  { super(text);
    CPFdbObj = new DbCPF_s(); CPFdbObj.assign(CPFobj);
  }

//~ Methods --------------------------------------------------------------------

  public DbCPF_s getItemCPFobj() { return CPFdbObj;}

} // end of myCPFJMenuItem
