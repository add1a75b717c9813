/* Stand-in for the app's REST API: one endpoint's handler (see Routes for how to add endpoints). */
package apistub;

public interface Handler {
    Response handle(Request request) throws Exception;
}
