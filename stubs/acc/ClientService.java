/*
 * Stand-in for the ACC system's ClientService, which this project does not hold (a sign-in check is not
 * rebuilt here). Served by the webapp at /ws/ClientService so that com.demo.AccTest has a service to call:
 * it knows no users, so CheckUser always answers false.
 */
package acc;

import javax.jws.WebService;

@WebService
public class ClientService {
	public boolean CheckUser(String user, String password) {
		return false;
	}
}
