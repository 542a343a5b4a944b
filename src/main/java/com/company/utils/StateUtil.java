/*
 * Keeps the token State in result/state with Java serialization and reads it back.
 */
package com.company.utils;

import com.company.model.State;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StateUtil {

    public static State load() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("result/state"))) {
            return (State) in.readObject();
        } catch (Exception e) {
            return new State();
        }
    }

    public static void save(State state) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("result/state"))) {
            out.writeObject(state);
        }
    }
}
