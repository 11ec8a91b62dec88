package app.registry;

public interface Resolver {
  String resolve(String first, String second);
}
