package kr.co.elvotra.cyphersguide.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Wraps a Cookie for Java serialization. Both fields are transient, so all state goes through
 * writeObject and readObject below.
 */
public class SerializableCookie implements Serializable {

    private static final long serialVersionUID = 6374381828722046732L;

    /**
     * A deserialized instance leaves this null, because transient fields are not restored. The
     * restored values live in clientCookie instead.
     */
    private transient final Cookie cookie;
    private transient BasicClientCookie clientCookie;

    /**
     * Constructor.
     *
     * @param cookie Cookie object.
     */
    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns cookie object.
     *
     * @return Cookie object.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;

        // clientCookie is set only by readObject. So a freshly constructed instance returns the
        // original cookie, and a deserialized one returns the rebuilt copy.
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }

        return bestCookie;
    }

    /**
     * Define a custom serialization (writes the Cookie fields one by one).
     *
     * @param out Output stream.
     * @throws IOException Exception.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Write order must match the read order in readObject exactly. Adding or moving a field
        // means changing both methods together.
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getExpiryDate());
        out.writeObject(cookie.getPath());
        // Primitive fields use writeInt and writeBoolean, so readObject must read them with
        // readInt and readBoolean.
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.isSecure());

    }

    /**
     * Define a custom deserialization (creates an instance of <code>BasicClientCookie</code>
     * object to store values of the internal cookie).
     *
     * @param in Input stream.
     * @throws IOException            Exception.
     * @throws ClassNotFoundException Exception.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Name and value are read first because the BasicClientCookie constructor requires them.
        String name = (String) in.readObject();
        String value = (String) in.readObject();

        clientCookie = new BasicClientCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setExpiryDate((Date) in.readObject());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
    }
}
