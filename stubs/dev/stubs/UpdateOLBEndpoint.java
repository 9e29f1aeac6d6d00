/*
 * STAND-IN for the TIBCO BW UpdateOLB SOAP starter (TIBCO_CRLMAINT .../SOAPStarters/UpdateOLBSOAPStarter):
 * a small HTTP endpoint that reads the UpdateOLBEnrollmentRequest of a SOAP call, keeps the enrollment
 * and answers an UpdateOLBEnrollmentReply whose status is computed from it: StatusCD 0 when
 * OLBAccountNum is given, 101 when it is empty. Run it alone with: java stubs.UpdateOLBEndpoint <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UpdateOLBEndpoint {

	private static final String NAMESPACE = "http://www.bank.example/schemas/OnlineBanking/UpdateOLBEnrollment";

	/** The enrollments received, in order. */
	public static final List<Map<String, String>> ENROLLMENTS = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", UpdateOLBEndpoint::handle);
		server.start();
		System.out.println("UpdateOLB stand-in listening on http://localhost:" + port + "/");
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String reply;
		int httpStatus = 200;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element request = firstChild(firstChild(dbf.newDocumentBuilder().parse(exchange.getRequestBody())
					.getDocumentElement(), "Body"), null);
			Map<String, String> enrollment = new LinkedHashMap<>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					enrollment.put(n.getLocalName(), n.getTextContent().trim());
				}
			}
			ENROLLMENTS.add(enrollment);
			System.out.println("UpdateOLB stand-in received " + enrollment.keySet() + " for account [" + enrollment.get("OLBAccountNum") + "]");
			String account = enrollment.getOrDefault("OLBAccountNum", "");
			reply = account.isEmpty()
					? envelope("<ns:UpdateOLBEnrollmentReply xmlns:ns=\"" + NAMESPACE + "\"><status><statusCD>101</statusCD>"
							+ "<statusDesc>OLB account number is missing</statusDesc></status></ns:UpdateOLBEnrollmentReply>")
					: envelope("<ns:UpdateOLBEnrollmentReply xmlns:ns=\"" + NAMESPACE + "\"><status><statusCD>0</statusCD>"
							+ "<statusDesc>Enrollment updated for account ending " + account.substring(Math.max(0, account.length() - 4))
							+ "</statusDesc></status></ns:UpdateOLBEnrollmentReply>");
		} catch (Exception e) {
			httpStatus = 500;
			reply = envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + e.toString().replace("&", "&amp;").replace("<", "&lt;")
					+ "</faultstring></soapenv:Fault>");
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
	}
}
