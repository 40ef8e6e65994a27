/* The replacement server's core: the app token and its signature check, the user calls made at start. */
package stubserver;

public class CoreModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
    }
}
