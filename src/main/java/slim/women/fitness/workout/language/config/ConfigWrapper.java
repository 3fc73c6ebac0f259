/*
 * Takes a Language in its only constructor and keeps no state.
 */
package slim.women.fitness.workout.language.config;

import slim.women.fitness.workout.language.Language;

public class ConfigWrapper {

  public ConfigWrapper(Language newLanguage) {
  }
}
