// A stand-in for the consumer of the RabbitMQ exchange CustomerTransactionsExchange, because that service is not part
// of this repository: the web application's SMTPConnectionHandler publishes each mail there (JSON of EmailMessage,
// routing key customer.email.<transactional|nontransactional|notification>.<customerId>) and sends none itself.
// This consumer takes each message and delivers the mail to the SMTP server on this machine.
package com.lanvirio.stubs.mail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Delivery;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Binds the durable queue customer-transactions-mail to CustomerTransactionsExchange (topic) with customer.email.#
 * and sends each message's mail: from (with its name), to, cc, bcc, subject, content as HTML, inline images
 * (base64 data or a URL, by Content-ID) and the stored attachments of emailAttachmentList (a local file path or a
 * URL). A message is acknowledged once the SMTP server took it; one that can't be sent is logged and dropped.
 * <p>
 * Settings (system properties): rabbitmq.host, rabbitmq.port, rabbitmq.username, rabbitmq.password (defaults
 * localhost, 5672, guest, guest); smtp.local.host, smtp.local.port (defaults localhost, 25);
 * default.mail.smtp.sender.mailid, the sender when a message names none (default noreply@localhost).
 */
public class CustomerTransactionsMailStandIn implements AutoCloseable {
    public static final String EXCHANGE = "CustomerTransactionsExchange";
    public static final String QUEUE = "customer-transactions-mail";
    public static final String ROUTING_KEY = "customer.email.#";

    private final Session smtp;
    private final String defaultSender;
    private Connection connection;

    public CustomerTransactionsMailStandIn(String smtpHost, int smtpPort, String defaultSender) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", smtpHost);
        properties.put("mail.smtp.port", String.valueOf(smtpPort));
        this.smtp = Session.getInstance(properties);
        this.defaultSender = defaultSender;
    }

    /** Connects to RabbitMQ and starts consuming. */
    public CustomerTransactionsMailStandIn start(String host, int port, String username, String password)
            throws IOException, TimeoutException {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(username);
        factory.setPassword(password);
        connection = factory.newConnection("customer-transactions-mail");
        Channel channel = connection.createChannel();
        channel.exchangeDeclare(EXCHANGE, BuiltinExchangeType.TOPIC, true);
        channel.queueDeclare(QUEUE, true, false, false, null);
        channel.queueBind(QUEUE, EXCHANGE, ROUTING_KEY);
        channel.basicQos(1);
        channel.basicConsume(QUEUE, false, (consumerTag, delivery) -> {
            try {
                deliver(delivery);
                channel.basicAck(delivery.getEnvelope().getDeliveryTag(), false);
            } catch (Exception e) {
                System.err.println("Mail of " + delivery.getEnvelope().getRoutingKey() + " not sent: " + e);
                channel.basicNack(delivery.getEnvelope().getDeliveryTag(), false, false);
            }
        }, consumerTag -> { });
        return this;
    }

    private void deliver(Delivery delivery) throws MessagingException, IOException {
        JsonObject mail = JsonParser.parseString(new String(delivery.getBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        MimeMessage message = new MimeMessage(smtp);
        String from = text(mail, "from");
        message.setFrom(new InternetAddress(from == null ? defaultSender : from, text(mail, "name"), "UTF-8"));
        message.setRecipients(Message.RecipientType.TO, addresses(mail, "to"));
        message.setRecipients(Message.RecipientType.CC, addresses(mail, "cc"));
        message.setRecipients(Message.RecipientType.BCC, addresses(mail, "bcc"));
        message.setSubject(text(mail, "subject"), "UTF-8");

        MimeMultipart related = new MimeMultipart("related");
        MimeBodyPart html = new MimeBodyPart();
        String content = text(mail, "content");
        html.setText(content == null ? "" : content, "UTF-8", "html");
        related.addBodyPart(html);
        for (JsonElement element : array(mail, "inlineImages")) {
            JsonObject image = element.getAsJsonObject();
            MimeBodyPart part = new MimeBodyPart();
            String data = text(image, "data");
            part.setDataHandler(new DataHandler(data != null
                    ? new ByteArrayDataSource(Base64.getMimeDecoder().decode(data), text(image, "contentType"))
                    : new URLDataSource(new URL(text(image, "url")))));
            part.setContentID("<" + text(image, "cid") + ">");
            part.setDisposition(MimeBodyPart.INLINE);
            related.addBodyPart(part);
        }
        MimeMultipart mixed = new MimeMultipart("mixed");
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(related);
        mixed.addBodyPart(body);
        for (JsonElement element : array(mail, "emailAttachmentList")) {
            JsonObject attachment = element.getAsJsonObject();
            String location = text(attachment, "url");
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new File(location).isFile()
                    ? new FileDataSource(location) : new URLDataSource(new URL(location))));
            part.setFileName(text(attachment, "fileName"));
            mixed.addBodyPart(part);
        }
        message.setContent(mixed);
        Transport.send(message);
        System.out.println("Mail " + delivery.getEnvelope().getRoutingKey() + " sent to " + text(mail, "to") + ": "
                + text(mail, "subject"));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null
                : value.isJsonArray() ? value.getAsJsonArray().toString() : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray();
    }

    private static InternetAddress[] addresses(JsonObject mail, String name) throws MessagingException {
        List<InternetAddress> addresses = new ArrayList<>();
        for (JsonElement address : array(mail, name)) {
            if (!address.isJsonNull() && !address.getAsString().isBlank()) {
                addresses.addAll(List.of(InternetAddress.parse(address.getAsString())));
            }
        }
        return addresses.toArray(new InternetAddress[0]);
    }

    @Override
    public void close() throws IOException {
        connection.close();
    }

    public static void main(String[] args) throws Exception {
        new CustomerTransactionsMailStandIn(System.getProperty("smtp.local.host", "localhost"),
                Integer.parseInt(System.getProperty("smtp.local.port", "25")),
                System.getProperty("default.mail.smtp.sender.mailid", "noreply@localhost"))
                .start(System.getProperty("rabbitmq.host", "localhost"),
                        Integer.parseInt(System.getProperty("rabbitmq.port", "5672")),
                        System.getProperty("rabbitmq.username", "guest"), System.getProperty("rabbitmq.password", "guest"));
        System.out.println("Consuming " + QUEUE + " of " + EXCHANGE + " (" + ROUTING_KEY + ")");
    }
}
