/*
 * Assembles the interop parameters sent with each request from the four getters, tagged with the
 * operation name the caller passes.
 */
package art.client.gost.configuration;

import art.library.interop.InteropParameters;

public interface IGostSessionConfiguration {
	public String getUserName();
	public String getPassword();
	public String getLanguage();
	public String getComputer();

	default InteropParameters getSessionParameters(String operation) {
		try {
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("operation", operation);
			// User name and password are joined with a comma, so "op" and "pw" give the token
			// "op,pw".
			parameters.addParameter("token", getUserName() + "," + getPassword());
			parameters.addParameter("username", getUserName());
			parameters.addParameter("language", getLanguage());
			parameters.addParameter("computer", getComputer());
			return parameters;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new InteropParameters();
	}

}
