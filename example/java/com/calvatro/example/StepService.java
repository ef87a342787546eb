package com.calvatro.example;

/**
 * A provider bean of the example: each declared bean answers with its own name.
 */
public class StepService {

    private final String name;

    public StepService(String name) {
        this.name = name;
    }

    public String handle(String input) {
        return name + "(" + input + ")";
    }
}
