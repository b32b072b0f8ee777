package unnamed;

import java.awt.event.MouseAdapter;

/** The base of the ports' mouse handlers: every mouse event does nothing unless overridden. */
public class HandlerBase extends MouseAdapter {
}
