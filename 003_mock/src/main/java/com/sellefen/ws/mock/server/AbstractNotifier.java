/*
 * Receives WS-Notification Notify calls as a SOAP NotificationConsumer and turns each contained
 * message into a block of text: service name, topic and serialized payload. The constructor
 * decides once whether a Swing window exists. notify writes every block to standard output and,
 * only when that window is present, appends the block to it on the event dispatch thread. topic
 * and toXml are the per-message formatting helpers that notify calls.
 */
package com.sellefen.ws.mock.server;

import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jakarta.jws.WebService;

import org.oasis_open.docs.wsn.b_2.NotificationMessageHolderType;
import org.oasis_open.docs.wsn.b_2.Notify;
import org.oasis_open.docs.wsn.b_2.TopicExpressionType;
import org.oasis_open.docs.wsn.bw_2.NotificationConsumer;
import org.w3c.dom.Node;

/**
 * 
 * Notification consumer shared by the mock servers: prints each notification message it receives
 * (topic and payload as XML) on the console and, with the ui flag, in a window titled after the
 * service.
 *
 */
@WebService(endpointInterface = "org.oasis_open.docs.wsn.bw_2.NotificationConsumer",
        targetNamespace = "http://cxf.apache.org/wsn/jaxws",
        serviceName = "NotificationConsumerService",
        portName = "NotificationConsumerPort")
public abstract class AbstractNotifier implements NotificationConsumer {

    /**
     * Both titles the window and heads every printed block, e.g. "Send SMS notification received".
     */
    private final String serviceName;
    // The window text, only when the ui flag is set.
    private JTextArea window;

    /**
     * When ui is false no frame is built and window stays null, which notify checks before
     * appending.
     */
    protected AbstractNotifier(String serviceName, boolean ui) {
        this.serviceName = serviceName;
        if (ui) {
            JFrame frame = new JFrame(serviceName);
            window = new JTextArea();
            window.setEditable(false);
            frame.add(new JScrollPane(window));
            frame.setSize(600, 300);
            frame.setVisible(true);
        }
    }

    @Override
    public void notify(Notify notify) {
        // One Notify may carry several messages; each is formatted and shown on its own.
        for (NotificationMessageHolderType message : notify.getNotificationMessage()) {
            String text = serviceName + " notification received\n"
                    + "  topic: " + topic(message.getTopic()) + "\n"
                    + "  message: " + toXml((Node) message.getMessage().getAny()) + "\n";
            System.out.println(text);
            if (window != null) {
                // Swing components are meant to be changed only on the event dispatch thread, so
                // the append is queued there instead of running on the thread that handles the
                // call.
                SwingUtilities.invokeLater(() -> window.append(text + "\n"));
            }
        }
    }

    // The topic is optional in a notification message.
    protected String topic(TopicExpressionType topic) {
        // A null topic gives an empty string. Otherwise the mixed content parts are joined and
        // trimmed, e.g. "alerts" for the shared test message.
        StringBuilder text = new StringBuilder();
        if (topic != null) {
            for (Object content : topic.getContent()) {
                text.append(content);
            }
        }
        return text.toString().trim();
    }

    protected String toXml(Node payload) {
        try {
            // A transformer without a stylesheet copies the node unchanged. A new one is built on
            // each call.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without this, the output would begin with an XML declaration, and the expected
            // "message: <alert ...>" line would not match.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource(payload), new StreamResult(xml));
            return xml.toString();
        } catch (Exception e) {
            // Any serialization failure leaves notify as an unchecked exception.
            throw new RuntimeException("couldn't write the notification message as XML", e);
        }
    }
}
