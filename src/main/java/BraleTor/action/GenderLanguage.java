/*
 * Pairs a language id with a gender id as a value that copies, compares, prints and goes to and
 * from a stream. Both ids are written as two integers, language first, and read back in that same
 * order.
 */
package BraleTor.action;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.io.EOFException;
import java.io.IOException;

class GenderLanguage implements BswSerializable
{    int language_id;
     int gender_id;

     public GenderLanguage(int lang_id , int gndr_id)
     {   language_id = lang_id;
         gender_id   = gndr_id;
     }

     /**
      * A null source is ignored and leaves both ids as they were.
      */
     public void assign(GenderLanguage lngGndr)
     {   if (lngGndr != null)
         {   language_id = lngGndr.language_id;
             gender_id   = lngGndr.gender_id;
         }
     }

     /**
      * Compares both ids; a null argument gives false instead of throwing.
      */
     public boolean equal(GenderLanguage lngGndr)
     {   if (lngGndr != null)
         {   if ((this.language_id == lngGndr.language_id) && (this.gender_id == lngGndr.gender_id))
                 return true;
             else
                 return false;
         }
         else
            return false;
     }

     /**
      * Example: language 3 with gender 1 prints as "<3,1>".
      */
     public String toString()
     {   return ("<" + language_id + "," + gender_id + ">");
     }

     public void SerializeTo(OutputBswEvent out) throws IOException
     {
       // The print gives no details; the exception is rethrown unchanged so the caller sees the
       // failure.
       try{
          DelphiWriter.WriteInteger(out ,  language_id);
          DelphiWriter.WriteInteger(out ,  gender_id);
       }
       catch (IOException e)
       {   Util.P("Cannot write action: ");
           throw e;
       }
     }

     public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
     {
       try{
          // Must read in the order SerializeTo writes, language first, or the two ids come back
          // swapped.
          language_id = DelphiReader.ReadInteger(in);
          gender_id   = DelphiReader.ReadInteger(in);
       }
       catch (EOFException e)
       {   throw e;
       }
       catch (IOException e)
       {   throw e;
       }
     }
}
