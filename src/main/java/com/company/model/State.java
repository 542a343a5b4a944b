package com.company.model;

import java.util.ArrayList;

// {token, file index, line} of each token
public class State extends ArrayList<long[]> {
}
