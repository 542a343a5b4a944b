int add(int v) {
while (v < 9) v++;
return v;
}
