package holder

// Handle of an AudioSourceHolder's registration; CallbackDispatcher takes it with the holder.
class HolderHandle
