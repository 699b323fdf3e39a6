// Stand-in for Minecraft's ServerInfo (class_642): the server the client joined.
package net.minecraft;

public class class_642 {
    public String field_3761;

    /**
     * Only the address is kept; the game's also takes a name and type.
     */
    public class_642(String address) {
        field_3761 = address;
    }
}
