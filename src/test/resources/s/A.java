/**
 * Sample input: method sum spans four lines, f only one.
 */
class A {
int sum(int v) {
while (v < 9) v++;
return v;
}
void f() { }
}
