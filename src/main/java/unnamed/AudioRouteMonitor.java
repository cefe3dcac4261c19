package unnamed;

/**
 * One holder for three roles, picked by kind: 0 an audio route watch (handler, routeCallback,
 * wrapper), 1 a panel's views (handler: its list, titleView), 2 a triple of values (first, second,
 * third).
 */
public final class AudioRouteMonitor {
    public final byte kind;
    public Object handler;
    public Object routeCallback;
    public Object wrapper;
    public Object titleView;
    public Object first;
    public Object second;
    public Object third;

    public AudioRouteMonitor(Object a, Object b, Object c, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.handler = a;
                this.routeCallback = b;
                this.wrapper = c;
                return;
            case 1:
                this.handler = a;
                this.titleView = b;
                return;
            default:
                this.first = a;
                this.second = b;
                this.third = c;
        }
    }
}
