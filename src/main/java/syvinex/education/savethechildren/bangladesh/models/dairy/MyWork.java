/*
 * Declares an empty class with no fields, methods or state of its own.
 */
package syvinex.education.savethechildren.bangladesh.models.dairy;

public class MyWork {
}
