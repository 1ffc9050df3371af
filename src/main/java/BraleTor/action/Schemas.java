/*
 * Numbered format versions for serialized objects. Writers stamp SCHEMA_CURRENT, which is 10, and
 * readers keep the number they read.
 */
package BraleTor.action;

public interface Schemas
{
   final static int SCHEMA_0001 = 1;
   final static int SCHEMA_0002 = 2;
   final static int SCHEMA_0003 = 3;
   final static int SCHEMA_0004 = 4;
   final static int SCHEMA_0005 = 5;
   final static int SCHEMA_0006 = 6;
   final static int SCHEMA_0007 = 7;
   final static int SCHEMA_0008 = 8;
   final static int SCHEMA_0009 = 9;
   final static int SCHEMA_0010 = 10;
   final static int SCHEMA_CURRENT = SCHEMA_0010 ;
}
