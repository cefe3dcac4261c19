/*
 * BaseService subclass that passes its four constructor arguments to the base unchanged and
 * exposes a shared static InstanceFactory.
 */
package unnamed;

import java.util.UUID;

public final class ServiceDefinition extends BaseService {

  public static final InstanceFactory factory = new InstanceFactory((byte) 3);

  public ServiceDefinition(String name, UUID type, String description,
      ServiceConfig config) {
    super(name, type, description, config);
  }
}
