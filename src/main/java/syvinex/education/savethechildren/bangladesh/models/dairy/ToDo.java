/*
 * Declares an empty class; it adds no fields, methods or behaviour of its own.
 */
package syvinex.education.savethechildren.bangladesh.models.dairy;

public class ToDo {
}
