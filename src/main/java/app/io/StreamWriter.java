/*
 * Writes a given object to an output stream, answering a boolean.
 */
package app.io;

import java.io.OutputStream;

public interface StreamWriter {
    boolean writeTo(Object writeable, OutputStream outputStream);
}
