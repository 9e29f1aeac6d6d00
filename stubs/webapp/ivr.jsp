<%--
  STAND-IN for the IVR (Genesys), which calls the back end in-process. Served in the dev run only.
  POST (or GET) json=<what the IVR sends>. Without "op": the output of new BackendManager().callProxy(json).
  With "op": the IVR's other calls, AppPropManager's account-list calls (moduleName, acctList, acctGroups,
  filteredList, acctNum), FieldEncryptor.getEncryptedPIN (pin) and PANHasher.getHashedPAN (pan).
--%><%@ page contentType="text/html; charset=UTF-8" import="org.json.*, com.dalsatec.backend.BackendManager,
  com.dalsatec.app.properties.AppPropManager, com.dalsatec.security.FieldEncryptor, com.dalsatec.security.PANHasher"
%><%
String json = request.getParameter("json");
if (json != null) {
	response.setContentType("application/json; charset=UTF-8");
	try {
		JSONObject in = new JSONObject(json);
		String op = in.optString("op");
		AppPropManager app = new AppPropManager();
		JSONArray accts = in.optJSONArray("acctList");
		Object result;
		if (op.equals("")) result = new BackendManager().callProxy(in);
		else if (op.equals("getServiceableAccounts")) result = app.getServiceableAccounts(in.getString("moduleName"), accts);
		else if (op.equals("getProperties")) result = app.getProperties(in.getString("moduleName"));
		else if (op.equals("filterAccountListByGroup")) result = app.filterAccountListByGroup(accts, in.getString("acctGroups"));
		else if (op.equals("getClientProductTypes")) result = in.has("filteredList")
				? app.getClientProductTypes(accts, in.getString("filteredList")) : app.getClientProductTypes(accts);
		else if (op.equals("convertAcctList")) result = app.convertAcctList(accts);
		else if (op.equals("getAccountObject")) result = app.getAccountObject(in.getString("acctNum"), accts);
		else if (op.equals("getEncryptedPIN")) result = FieldEncryptor.getEncryptedPIN(in.getString("pin"));
		else if (op.equals("getHashedPAN")) result = PANHasher.getHashedPAN(in.getString("pan"));
		else throw new IllegalArgumentException("unknown op " + op);
		out.print(result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result));
	} catch (Exception e) {
		out.print("{\"error\":" + JSONObject.quote(e.toString()) + "}");
	}
	return;
}
%><!DOCTYPE html>
<html><head><title>IVR stand-in</title></head><body>
<h3>IVR stand-in: the JSON the IVR hands the back end</h3>
<form method="post">
<textarea name="json" rows="8" cols="100">{"sessionID":"S1","ANI":"5550100000","svcName":"PhoneLookUp","PhoneNumber":"5550100002"}</textarea><br>
<input type="submit" value="Send">
</form>
</body></html>
