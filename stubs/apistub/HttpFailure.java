/* Stand-in for the app's REST API: thrown by a handler to answer with an error Response (see Routes). */
package apistub;

public class HttpFailure extends RuntimeException {
    final Response response;

    public HttpFailure(Response response) {
        super("HTTP " + response.status);
        this.response = response;
    }
}
