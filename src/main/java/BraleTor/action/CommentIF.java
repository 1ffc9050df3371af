/*
 * Contract for objects that carry a text comment.
 */
package BraleTor.action;

public interface CommentIF {

    public void setComment(String comment);

    public String getComment();

}
