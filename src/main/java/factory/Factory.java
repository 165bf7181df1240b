package factory;

import provider.Provider;

/**
 * A provider that builds what it gives.
 */
public interface Factory extends Provider {
}
